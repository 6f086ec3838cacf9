/*
 * Click handler on the recovery choice screen that opens PwdRetakeEmailActivity without finishing
 * the choice screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeDoEmailListener implements View.OnClickListener {
	final PwdRetakeDoActivity activity;
	PwdRetakeDoEmailListener (PwdRetakeDoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity (new Intent (activity, PwdRetakeEmailActivity.class));
	}
}
