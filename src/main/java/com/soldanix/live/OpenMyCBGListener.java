/*
 * Opens MyCBGActivity from the room popup with CLEAR_TOP, so an instance already in the task is
 * brought forward and those above it are finished. It then closes the popup.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.MyCBGActivity;

class OpenMyCBGListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	OpenMyCBGListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyCBGActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.popupDialog.dismiss();
	}
}
