/*
 * Opens the blogger's home screen with the activity's user object as the "user" extra, so it
 * carries whatever the first page filled in.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.UserHomeActivity;

class OpenUserHomeListener implements View.OnClickListener{
	
	final MyBlogListActivity activity;
	
	OpenUserHomeListener(MyBlogListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, UserHomeActivity.class);
		intent.putExtra("user", activity.user);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
