/*
 * Sends the user from ChangePasswordActivity to PwdRetakePhoneActivity when the forgot-password
 * control is tapped. ChangePasswordActivity is not finished, so it stays on the back stack.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

import com.soldanix.other.PwdRetakePhoneActivity;

class ForgetPasswordClickListener implements View.OnClickListener {

	final ChangePasswordActivity activity;

	ForgetPasswordClickListener(ChangePasswordActivity changePasswordActivity) {
		activity = changePasswordActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdRetakePhoneActivity.class);
		activity.startActivity(intent);
	}
}
