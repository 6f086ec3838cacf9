/*
 * Toggles following of the shown blogger from MyBlogListActivity; guests see the login prompt
 * instead, and others get a progress dialog while the request runs.
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;

class FollowClickListener implements View.OnClickListener{

	final MyBlogListActivity activity;
	
	FollowClickListener(MyBlogListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if(!DialogUtils.showGuestLoginPrompt(activity)){
			DialogUtils.showProgressDialog(activity, "加载中，请稍后...");
				
			// The URL carries the blogger's uid, then the signed-in user's uid;
			// FollowResultCallback updates followButton and closes the dialog.
			String url= String.format(ApiUrls.USER_0714_URL,activity.user.serverUid , AccountManager.getInstance().getProfile().getServerUid());
			activity.getLoadingHelper().request(url ,new FollowResultCallback(this));
		}
	}
}
