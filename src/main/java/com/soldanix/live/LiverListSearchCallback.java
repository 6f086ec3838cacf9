/*
 * Handles a liver search response like the plain list load: the load-more indicator ends in both
 * outcomes and a successful body goes to parseLivers.
 */
package com.soldanix.live;

import com.soldanix.ui.NetworkRequester;

class LiverListSearchCallback implements NetworkRequester.RequestCallback {

	final LiverListActivity activity;

	LiverListSearchCallback(LiverListActivity activity) {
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
