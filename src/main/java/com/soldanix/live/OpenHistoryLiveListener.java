/*
 * Opens HistoryLiveActivity from the room popup, then dismisses the popup. CLEAR_TOP finishes any
 * activities above an existing instance in the task.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenHistoryLiveListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	OpenHistoryLiveListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HistoryLiveActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.popupDialog.dismiss();
	}
}
