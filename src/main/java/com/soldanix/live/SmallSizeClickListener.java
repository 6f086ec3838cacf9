/*
 * Click handler for the small chat font: it resizes the chat fragment's items first, then updates
 * the activity's size buttons to match.
 */
package com.soldanix.live;

import android.view.View;

class SmallSizeClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	SmallSizeClickListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Font size 14 goes with size-button index 0.
		activity.chatFragment.refreshItem(14);
		activity.updateSizeButtons(0);
	}
}
