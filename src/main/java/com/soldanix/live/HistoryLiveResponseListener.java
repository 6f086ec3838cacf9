/*
 * Handles the history list response: it hides the loading view, hands the text to the activity's
 * parser and redraws the list.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

class HistoryLiveResponseListener implements NetworkRequester.RequestCallback {
    final HistoryLiveActivity activity;

    HistoryLiveResponseListener(HistoryLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingView.setVisibility(View.GONE);
        activity.parseHistory(result);
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopLoadMore();
        // Load-more is turned off after every successful response, so pulling up no longer asks
        // for more.
        activity.listView.setPullLoadEnable(false);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
