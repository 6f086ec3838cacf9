/*
 * Click handler on the recovery choice screen that opens PwdRetakeKefuActivity, leaving the choice
 * screen open beneath it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeDoKefuListener implements View.OnClickListener {
	final PwdRetakeDoActivity activity;
	PwdRetakeDoKefuListener (PwdRetakeDoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakeKefuActivity.class);
		activity.startActivity(intent);
	}
}
