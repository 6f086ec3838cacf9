/*
 * Toggles the room's follow state and closes the popup, but only when showGuestLoginPrompt returns
 * false; otherwise the click does nothing more.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class LoginGuardClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	LoginGuardClickListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!DialogUtils.showGuestLoginPrompt(activity)) {
			activity.toggleFollow();
			activity.popupDialog.dismiss();
		}
	}
}
