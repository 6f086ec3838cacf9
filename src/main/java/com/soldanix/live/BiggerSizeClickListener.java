/*
 * Click handler for the live room's biggest text button: it resizes the chat items and highlights
 * the matching size button.
 */
package com.soldanix.live;

import android.view.View;

class BiggerSizeClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	BiggerSizeClickListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Font size 18 goes with size-button index 2.
		activity.chatFragment.refreshItem(18);
		activity.updateSizeButtons(2);
	}
}
