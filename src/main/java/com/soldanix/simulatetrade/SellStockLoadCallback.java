/*
 * Ends the holdings list's loading state on success and on error alike: it hides the loading view
 * and stops the refresh and load-more indicators. Only a successful response is passed to
 * parseSellList.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

class SellStockLoadCallback implements NetworkRequester.RequestCallback {
	final SelectSellStockActivity activity;
	
	SellStockLoadCallback(SelectSellStockActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String result) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();

		activity.parseSellList(result);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
