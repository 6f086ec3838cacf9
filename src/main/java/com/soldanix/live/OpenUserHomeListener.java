/*
 * Opens the user home screen for one hot-rank row. It builds a UserAccount from that row's avatar
 * URL and owner id and passes it as the "user" extra.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;

/**
 * 打开用户的主页事件监听器类
 * 
 */
class OpenUserHomeListener implements View.OnClickListener {

	OpenUserHomeListener(LiveHotRankActivity.HotRankAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		UserAccount user = new UserAccount();
		// position is fixed when the listener is built, so rankList must still hold that row when
		// the click arrives.
		user.photoUrl = adapter.activity.rankList.get(position).avatarUrl;
		user.serverUid = adapter.activity.rankList.get(position).ownerId;
		Intent intent = new Intent(adapter.activity, UserHomeActivity.class);
		intent.putExtra("user", user);
		adapter.activity.startActivity(intent);

	}

	private final LiveHotRankActivity.HotRankAdapter adapter;

	private final int position;
}
