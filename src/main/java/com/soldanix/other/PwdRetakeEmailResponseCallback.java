/*
 * Handles the server reply to an email reset request: status "1" shows the email dialog, any other
 * status shows the server message, and an empty reply shows a fixed failure toast.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester.RequestCallback;

class PwdRetakeEmailResponseCallback implements RequestCallback {
	final PwdRetakeEmailActivity activity;
	PwdRetakeEmailResponseCallback (PwdRetakeEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		if (TextUtils.isEmpty (response))
			Toast.makeText (activity, "获取用户信息失败", Toast.LENGTH_SHORT).show ();
		else {
			// Fields are split on "<|>": index 0 is the status and index 1 the message.
			String [] datas = response.split ("<\\|>");
			if (datas [0].equals ("1")) 
				activity.showEmailDialog ();
			else
				ToastUtils.showShortToast (activity, datas [1]);
		}
		// Runs after every reply, empty or not; the null check skips it when no progress dialog
		// exists.
		if (activity.progressDialog != null) activity.progressDialog.dismiss ();
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss ();
	}
}
