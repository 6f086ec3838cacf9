/*
 * Starts QRImageActivity with the invite code and the share URL made from SHARE_TG_URL plus that
 * code.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;

class ShowQrCodeListener implements View.OnClickListener {

	private final MyInvitationActivity activity;

	public ShowQrCodeListener(MyInvitationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, QRImageActivity.class);
		// Prefixing an empty string turns a null inviteCode into the text "null" instead of
		// passing null.
		it.putExtra("code", ""+activity.inviteCode);
		it.putExtra("url", ApiUrls.SHARE_TG_URL+""+activity.inviteCode);
		activity.startActivity(it);
	}

}
