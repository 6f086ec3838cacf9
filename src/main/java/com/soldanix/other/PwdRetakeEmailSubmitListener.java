/*
 * Submit handler for the email recovery form: empty input gets a toast and focus, otherwise the
 * reset request is sent and progress shown.
 */
package com.soldanix.other;

import android.view.View;
import android.widget.Toast;

class PwdRetakeEmailSubmitListener implements View.OnClickListener {
	final PwdRetakeEmailActivity activity;
	PwdRetakeEmailSubmitListener (PwdRetakeEmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (View v) {
		// Kept on the activity because the open-mail listener later reads activity.email to pick a
		// login address.
		activity.email = activity.emailInput.getText ().toString ().trim ();
		if (activity.email.length () < 1) {
			Toast.makeText (activity, "请输入邮箱", Toast.LENGTH_SHORT).show ();
			activity.emailInput.requestFocus ();
		} else {
			activity.requestReset (activity.email);
			activity.showProgress ();
		}
	}
}
