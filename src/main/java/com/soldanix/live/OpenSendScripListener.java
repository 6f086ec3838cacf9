/*
 * Starts SendScripActivity from the room tab activity on click, with no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenSendScripListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	OpenSendScripListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SendScripActivity.class));
	}
}
