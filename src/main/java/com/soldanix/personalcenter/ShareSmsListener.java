/*
 * Opens an SMS composer with no recipient, prefilled through the sms_body extra with the invite
 * message and a link built from inviteCode.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;

class ShareSmsListener implements View.OnClickListener {

	final MyInvitationActivity activity;

	public ShareSmsListener(MyInvitationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bare "smsto:" URI leaves the recipient for the user to choose.
		Uri smsUri = Uri.parse("smsto:");  
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);  
		intent.putExtra("sms_body", "发现一个好玩的炒股应用，快来一起体验一下吧！我的邀请码："+activity.inviteCode+"\n"+ApiUrls.SHARE_TG_URL+""+activity.inviteCode);
		activity.startActivity(intent);  
	}

}
