/*
 * Click handler on the phone recovery screen that opens PwdRetakeUsernameActivity and finishes the
 * phone screen, so back skips it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakePhoneUsernameListener implements View.OnClickListener {
	final PwdRetakePhoneActivity activity;
	PwdRetakePhoneUsernameListener (PwdRetakePhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakeUsernameActivity.class);
		activity.startActivity(intent);
		activity.finish ();
	}
}
