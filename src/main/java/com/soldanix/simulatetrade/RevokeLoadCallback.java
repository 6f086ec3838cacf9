/*
 * Ends an order-list load. Both success and error hide the loading view and stop the list's
 * load-more and refresh indicators, whichever one started the load. Only success passes the reply
 * to parseOrders.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

/** Order-list loader callback. */
class RevokeLoadCallback implements NetworkRequester.RequestCallback {
    final RevokeActivity activity;

    RevokeLoadCallback(RevokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        activity.parseOrders(result);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
    }
}
