/*
 * Click handler on the recovery choice screen that opens PwdRetakePhoneActivity without finishing
 * the choice screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeDoPhoneListener implements View.OnClickListener {
	final PwdRetakeDoActivity activity;
	PwdRetakeDoPhoneListener (PwdRetakeDoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity (new Intent (activity, PwdRetakePhoneActivity.class));
	}
}
