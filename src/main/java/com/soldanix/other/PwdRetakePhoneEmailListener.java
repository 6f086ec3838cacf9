/*
 * Click handler on the phone recovery screen that opens PwdRetakeEmailActivity and finishes the
 * phone screen, so back skips it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakePhoneEmailListener implements View.OnClickListener {
	final PwdRetakePhoneActivity activity;
	PwdRetakePhoneEmailListener (PwdRetakePhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakeEmailActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
