/*
 * Handles a page of the trader ranking: it parses the page into rankItems, redraws the list and
 * ends loading. Load-more is turned off when a load-more page adds no rows, or when the list holds
 * fewer than 9 entries.
 */
package com.soldanix.simulatetrade;

import com.soldanix.ui.NetworkRequester;

class TraderRankCallback implements NetworkRequester.RequestCallback {
	final TraderRankActivity activity;
	
	TraderRankCallback(TraderRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String result) {
		int temp=activity.rankItems.size();
		activity.parseRankData(result);
		activity.adapter.notifyDataSetChanged();
		if (activity.listView.isLoadingMore() && temp == activity.rankItems.size()) {
			activity.listView.setPullLoadEnable(false);
		}
		if (activity.adapter.getCount() < 9) {
			activity.listView.setPullLoadEnable(false);
		}
		activity.finishLoading();
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.finishLoading();
	}
}
