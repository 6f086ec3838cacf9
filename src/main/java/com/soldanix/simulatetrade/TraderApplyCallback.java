/*
 * Handles the trader application status request: the loading view is hidden on success and on
 * error, and a non-empty result goes to showApplyStatus.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;

class TraderApplyCallback implements NetworkRequester.RequestCallback {
	final TraderApplyActivity activity;
	
	TraderApplyCallback(TraderApplyActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String result) {
		activity.loadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(result)) {
			activity.showApplyStatus(result);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
	}
}
