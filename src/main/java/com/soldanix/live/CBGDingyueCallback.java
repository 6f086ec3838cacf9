/*
 * Handles the response to a request made by CBGDingyueActivity: both outcomes close the activity's
 * progress dialog if one exists, and only a non-empty success body is passed to showResultDialog.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;

class CBGDingyueCallback implements NetworkRequester.RequestCallback {

	final CBGDingyueActivity activity;

	CBGDingyueCallback(CBGDingyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		if (!TextUtils.isEmpty(result)) {
			activity.showResultDialog(result);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}

}
