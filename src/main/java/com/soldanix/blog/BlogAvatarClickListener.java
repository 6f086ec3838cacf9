/*
 * Opens the home screen of a blog's author when its avatar is tapped, building a UserAccount from
 * fields 4, 5 and 6 (uid, nickname, photo URL) of the blog record at the stored position.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class BlogAvatarClickListener implements View.OnClickListener{
	
	final MyBlogListActivity.BlogAdapter adapter;
	final int position;
	
	BlogAvatarClickListener(MyBlogListActivity.BlogAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, UserHomeActivity.class);
		UserAccount user = new UserAccount();
				user.serverUid = Utils.parseInt(adapter.activity.blogs.get(position)[4]);
				user.nickName = adapter.activity.blogs.get(position)[5];
				user.photoUrl = adapter.activity.blogs.get(position)[6];
				intent.putExtra("user", user);
				// CLEAR_TOP reuses an existing UserHomeActivity in the task and drops any screens
				// above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.activity.startActivity(intent);
	}
}
