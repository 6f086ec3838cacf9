/*
 * Send button handler on the phone recovery screen: a valid number triggers the SMS request,
 * disables the button and starts the countdown task that re-enables it.
 */
package com.soldanix.other;

import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;

class PwdRetakePhoneSendListener implements View.OnClickListener {
	final PwdRetakePhoneActivity activity;
	PwdRetakePhoneSendListener (PwdRetakePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.phone = activity.phoneInput.getText().toString().trim();
		// Only the length is checked, so any 11-character trimmed input passes.
		if (activity.phone.length() != 11) {
			ToastUtils.showShortToast(activity, "手机号错误");
		} else {
			activity.requestSmsCode(activity.phone);
			activity.nextButton.setClickable(false);
			new PwdRetakePhoneCountdownTask (this).execute();
		}
	}
}
