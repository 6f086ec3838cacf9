/*
 * Parses a gift-rank response for LiveGiftRankActivity and appends its rows to the shared
 * rankList. The response splits on "<|>": field 0 is the status, field 1 is a message toasted when
 * the status isn't "1", and fields from index 4 on are rows split on "<~>". On success, page
 * advances so the next loadRank asks for the following page. Errors only stop the loading
 * indicators.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class GiftRankCallback implements NetworkRequester.RequestCallback {
    final LiveGiftRankActivity activity;

    GiftRankCallback(LiveGiftRankActivity livegiftrankactivity) {
        activity = livegiftrankactivity;
    }

    @Override
    public void onSuccess(String data) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String result[] = data.split("<\\|>");
        if (result[0].equals("1")) {
            // Page 1 is a refresh, so old rows are cleared and load-more is re-enabled.
            if (activity.page == 1) {
                activity.listView.setPullLoadEnable(true);
                activity.rankList.clear();
            }
            int i = 4;
            for (int len = result.length; i < len; i++) {
                String rowData[] = result[i].split("<~>");
                // A row with no "<~>" yields one field and is dropped.
                if (rowData.length > 1) {
                    activity.rankList.add(rowData);
                }
            }

            activity.page = activity.page + 1;
        } else {
            ToastUtils.showShortToast(activity, result[1]);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
