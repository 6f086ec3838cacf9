/*
 * Network callback that hands a successful response string straight to the activity's
 * applySettings; onError does nothing, so a failed request leaves the screen unchanged.
 */
package com.soldanix.other;

import com.soldanix.ui.NetworkRequester.RequestCallback;

class PushSettingCallback implements RequestCallback {
	final PushSettingActivity activity;
	PushSettingCallback (PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.applySettings (response);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
	}
}
