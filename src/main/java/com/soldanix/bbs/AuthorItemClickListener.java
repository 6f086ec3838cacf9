/*
 * Opens UserHomeActivity for the author of the post item at a fixed adapter position. A
 * UserAccount built from that item's name, uid and avatar URL is passed as the "user" extra.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;

class AuthorItemClickListener
		implements View.OnClickListener {
	final PostContentActivity.PostAdapter adapter;
	final int position;

	AuthorItemClickListener(PostContentActivity.PostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity, UserHomeActivity.class);

		UserAccount user = new UserAccount();
		// The position is bound at construction, so this reads whatever item sits at that index
		// when the click happens.
		user.nickName = this.adapter.activity.items.get(this.position).name;
		user.serverUid = this.adapter.activity.items.get(this.position).uid;
		user.photoUrl = this.adapter.activity.items.get(this.position).avatarUrl;
		intent.putExtra("user", user);

		this.adapter.activity.startActivity(intent);
	}
}
