/*
 * Handles the reply to the phone recovery SMS request: it ends the running countdown, then shows a
 * dialog with a login button on status "1" or the server message otherwise.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester.RequestCallback;

class PwdRetakePhoneVerifyCallback implements RequestCallback {
	final PwdRetakePhoneActivity activity;
	final String phone;
	PwdRetakePhoneVerifyCallback (PwdRetakePhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(String response) {
		// Setting 1 rather than 0 lets the countdown task's next update decrement to 0, which
		// re-enables and relabels the send button before the loop stops.
		activity.countdown = 1;
		if (!TextUtils.isEmpty(response)) {
			String[] data = response.split("<\\|>");
			if (data[0].equals("1")) {
				// The login button gets this callback so it can read the phone number stored here.
				new AlertDialogBuilder(activity).create().setMessage(data[1]).setPositiveButton(
						"登录", new PwdRetakePhoneLoginDialogListener (this)).show();
			} else {
				ToastUtils.showShortToast(activity, data[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// Errors end the countdown the same way.
		activity.countdown = 1;
	}
}
