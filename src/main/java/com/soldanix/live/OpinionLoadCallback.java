/*
 * Finishes a LiveOpinionFragment list request: it stops the indicators, passes the reply to
 * handleData, then shows the empty view and disables load-more when no opinions are held.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

class OpinionLoadCallback implements NetworkRequester.RequestCallback {

	final LiveOpinionFragment fragment;

	OpinionLoadCallback(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		fragment.finishLoading();
		fragment.handleData(result);
		if (fragment.opinions.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.listView.setPullLoadEnable(false);
		}else {
			// An oldest opinion of type 0 turns pulling for more off.
			if (fragment.opinions.getLast().type == 0) {
				fragment.listView.setPullLoadEnable(false);
			}
			fragment.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError err) {
		fragment.finishLoading();
	}
}
