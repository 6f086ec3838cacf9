/*
 * Opens MyBlogListActivity for the current room's owner, passing room.ownerId as the "buid" extra,
 * then closes the room popup.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.blog.MyBlogListActivity;

class OpenMyBlogListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	OpenMyBlogListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyBlogListActivity.class);
		intent.putExtra("buid", activity.room.ownerId);
		activity.startActivity(intent);
		activity.popupDialog.dismiss();
	}
}
