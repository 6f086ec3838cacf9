package com.soldanix.live;

import android.view.View;

class TabResetListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	TabResetListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Font size 14 goes with size-button index 0.
		activity.chatFragment.refreshItem(14);
		activity.updateSizeButtons(0);
	}
}
