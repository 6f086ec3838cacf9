/*
 * Opens ApprovePhoneActivity from the activity held by InviteInfoCallback; it serves as the bind
 * button of the dialog asking the user to bind a phone.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

class BindPhoneClickListener implements View.OnClickListener {
	final  InviteInfoCallback callback;

	public BindPhoneClickListener(InviteInfoCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(callback.activity, ApprovePhoneActivity.class);
		callback.activity.startActivity(i);
	}
}
