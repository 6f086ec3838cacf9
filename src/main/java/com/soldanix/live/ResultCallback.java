/*
 * Ends the live room list's refresh indicator when the home request finishes, and on success
 * passes the raw reply to renderHome.
 */
package com.soldanix.live;

import com.soldanix.ui.NetworkRequester;

class ResultCallback implements NetworkRequester.RequestCallback {
	final LiveRoomActivity activity;

	ResultCallback(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.listView.stopRefresh();
		activity.renderHome(response);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.listView.stopRefresh();
	}
}
