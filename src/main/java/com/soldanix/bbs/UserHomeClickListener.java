/*
 * Opens UserHomeActivity for the author of the current post. A UserAccount filled from the post's
 * name, uid and avatar URL is passed as the "user" extra.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;

class UserHomeClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	UserHomeClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, UserHomeActivity.class);

		// Only these three fields are set; the rest keep UserAccount's defaults.
		UserAccount user = new UserAccount();
		user.nickName = this.owner.currentItem.name;
		user.serverUid = this.owner.currentItem.uid;
		user.photoUrl = this.owner.currentItem.avatarUrl;
		intent.putExtra("user", user);

		this.owner.startActivity(intent);
	}
}
