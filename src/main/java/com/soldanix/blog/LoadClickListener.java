/*
 * Reloads the blog detail on click through BlogActivity.loadBlogDetail, unless
 * showGuestLoginPrompt returns true.
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class LoadClickListener implements View.OnClickListener{
	
	final BlogActivity activity;
	
	LoadClickListener(BlogActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if(!DialogUtils.showGuestLoginPrompt(activity)){
			activity.loadBlogDetail();
		}
	}
}
