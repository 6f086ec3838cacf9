/*
 * Handles the send-gift response: both outcomes close the activity's progress dialog when it
 * exists, a non-empty success body goes to showSendResult, and errors or empty bodies show nothing
 * further.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;

class SendGiftResultCallback implements NetworkRequester.RequestCallback {

	final SendGiftActivity activity;

	SendGiftResultCallback(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (!TextUtils.isEmpty(result)) {
			activity.showSendResult(result);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

}
