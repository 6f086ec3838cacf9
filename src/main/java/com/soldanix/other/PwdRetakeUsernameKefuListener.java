/*
 * Click handler on the username recovery screen that opens PwdRetakeKefuActivity and finishes the
 * username screen, so back skips it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeUsernameKefuListener implements View.OnClickListener {
	final PwdRetakeUsernameActivity activity;
	PwdRetakeUsernameKefuListener (PwdRetakeUsernameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakeKefuActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
