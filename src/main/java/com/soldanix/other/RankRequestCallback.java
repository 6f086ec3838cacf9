/*
 * Receives the leaderboard response. On success and on error it hides the loading view and ends
 * the list indicators, then passes non-empty text to parseRankData.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;

class RankRequestCallback implements com.soldanix.ui.NetworkRequester.RequestCallback {
	final RankListFragment fragment;

	RankRequestCallback(RankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.stopLoading();
		// An empty response leaves rankItems and page unchanged.
		if (TextUtils.isEmpty(response))
			return;
		fragment.parseRankData(response);
	}

	@Override
	public void onError(VolleyError error) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.stopLoading();
	}
}
