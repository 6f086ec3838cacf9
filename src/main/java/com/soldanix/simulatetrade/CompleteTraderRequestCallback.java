/*
 * Handles the reply of one network request for the detail activity. Success and failure both hide
 * the loading view and stop both list indicators, so the list never stays in a loading state.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class CompleteTraderRequestCallback implements NetworkRequester.RequestCallback {
	final CompleteTraderDetailActivity activity;

	CompleteTraderRequestCallback(CompleteTraderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();

		// A null or empty body is dropped after the indicators are reset, so onDataLoaded only
		// receives text.
		if (!TextUtils.isEmpty(response)) {
			activity.onDataLoaded(response);
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
	}
}
