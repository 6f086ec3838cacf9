/*
 * Opens the activity's share screen with invite text ending in SHARE_TG_URL plus the invite code,
 * and passes that same URL as the share link.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;

class ShareInviteListener implements View.OnClickListener {

	final MyInvitationActivity activity;

	public ShareInviteListener(MyInvitationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareScreen("发现一个好玩的炒股应用，快来一起体验一下吧！我的邀请码："+activity.inviteCode+"\n"+ApiUrls.SHARE_TG_URL+""+activity.inviteCode, false).shareUrl(ApiUrls.SHARE_TG_URL+""+activity.inviteCode);
	}

}
