/*
 * Opens LiverListActivity on click from the live room activity, passing no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenLiverListListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	OpenLiverListListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LiverListActivity.class);
		activity.startActivity(intent);
	}
}
