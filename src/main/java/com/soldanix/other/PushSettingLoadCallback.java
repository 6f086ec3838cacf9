/*
 * Callback for a push settings request: it closes the progress dialog, shows the server message
 * when the status is not success, and calls loadSettings on every success path.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester.RequestCallback;

class PushSettingLoadCallback implements RequestCallback {
	final PushSettingActivity activity;
	PushSettingLoadCallback (PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		DialogUtils.dismissProgressDialog();
		if (TextUtils.isEmpty (response))
			activity.loadSettings();
		else {
			// Fields are split on "<|>": index 0 is the status, "1" meaning success, and index 1
			// is the message shown otherwise.
			String [] datas = response.split ("<\\|>");
			if (!datas [0].equals ("1"))
				ToastUtils.showShortToast (activity, datas [1]);
			activity.loadSettings ();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// On error the dialog closes but loadSettings is not called.
		DialogUtils.dismissProgressDialog();
	}
}
