/*
 * Opens FollowListActivity on click, with the extras "usertype" and "type" both set to 1; those
 * values are read by that activity, not here.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.FollowListActivity;

class OpenFollowListListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	OpenFollowListListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FollowListActivity.class);
		intent.putExtra("usertype", 1);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}
}
