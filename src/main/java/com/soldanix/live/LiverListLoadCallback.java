/*
 * Ends the liver list's load-more indicator on success and on failure, and only a success passes
 * the response text to the activity's parseLivers.
 */
package com.soldanix.live;

import com.soldanix.ui.NetworkRequester;

class LiverListLoadCallback implements NetworkRequester.RequestCallback {

	final LiverListActivity activity;

	LiverListLoadCallback(LiverListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.listView.stopLoadMore();
		activity.parseLivers(result);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.listView.stopLoadMore();
	}

}
