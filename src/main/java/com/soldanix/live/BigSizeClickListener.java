/*
 * Click handler for the live room's big text button: it resizes the chat items and highlights the
 * matching size button.
 */
package com.soldanix.live;

import android.view.View;

class BigSizeClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	BigSizeClickListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Font size 16 goes with size-button index 1.
		activity.chatFragment.refreshItem(16);
		activity.updateSizeButtons(1);
	}
}
