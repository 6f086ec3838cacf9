/*
 * Login button handler for the register success dialog; it opens LoginActivity with the phone
 * number under "name" and finishes the register screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterPhoneLoginDialogListener implements View.OnClickListener {
	final RegisterPhoneVerifyCallback owner;
	RegisterPhoneLoginDialogListener (RegisterPhoneVerifyCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("name", owner.phone);
		intent.putExtras(bundle);
		// CLEAR_TOP closes any screens above an existing LoginActivity in the task instead of
		// stacking another one above them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.activity.startActivity(intent);
		owner.activity.finish ();
	}
}
