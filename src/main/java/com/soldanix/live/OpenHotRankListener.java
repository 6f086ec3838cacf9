/*
 * Opens LiveHotRankActivity on click from the live room activity, passing no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenHotRankListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	OpenHotRankListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LiveHotRankActivity.class);
		activity.startActivity(intent);
	}

}
