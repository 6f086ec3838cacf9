/*
 * Click handler on the email recovery screen that opens PwdRetakeKefuActivity and then finishes
 * the email screen, so back skips it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeEmailKefuListener implements View.OnClickListener {
	final PwdRetakeEmailActivity activity;
	PwdRetakeEmailKefuListener (PwdRetakeEmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakeKefuActivity.class);
		activity.startActivity(intent);
		activity.finish ();
	}
}
