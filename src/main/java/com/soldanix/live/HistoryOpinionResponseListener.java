/*
 * Handles each page of opinions: the activity parses it into opinions, the adapter is told only
 * when parsing succeeds, and load-more is turned off once a page adds too few rows.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

class HistoryOpinionResponseListener implements NetworkRequester.RequestCallback {
    final HistoryOpinionActivity activity;

    HistoryOpinionResponseListener(HistoryOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingView.setVisibility(View.GONE);
        int oldCount = activity.opinions.size();
        boolean success = activity.parseOpinions(result);
        if (success) {
            activity.opinionAdapter.notifyDataSetChanged();
        }
        if (activity.listView.isPullLoadEnable()) {
            // This is the growth of opinions during this parse; for example, 20 rows before and 25
            // after gives 5, which is under 9, so load-more stops.
            int count = activity.opinions.size() - oldCount;
            if (count < 9) {
                activity.listView.setPullLoadEnable(false);
            }
        }
        activity.listView.stopLoadMore();
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopLoadMore();
    }
}
