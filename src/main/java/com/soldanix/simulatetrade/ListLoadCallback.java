/*
 * Network callback for the trade records list. On either outcome it hides the loading view and
 * ends any refresh or load-more in progress. On a non-empty success it has the fragment parse the
 * result into its items and refreshes the adapter, and it may turn off load-more.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class ListLoadCallback implements NetworkRequester.RequestCallback {
    final TradeRecordsFragment page;

    ListLoadCallback(TradeRecordsFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String result) {
        page.loadingView.setVisibility(View.GONE);
        page.listView.stopRefresh();
        page.listView.stopLoadMore();
        if (!TextUtils.isEmpty(result)) {
            // Count before parsing, compared afterwards to tell whether a load-more added
            // anything.
            int size = page.items.size();
            page.handleResponse(result);
            page.adapter.notifyDataSetChanged();
            if (page.items.size() == 0) {
                page.emptyText.setVisibility(View.VISIBLE);
                page.listView.setPullLoadEnable(false);
            }
            if (size == page.items.size() && page.listView.isLoadingMore())
                page.listView.setPullLoadEnable(false);
            // Fewer than 10 items in total is taken as the last page; for example, 7 items turns
            // load-more off.
            if (page.items.size() < 10)
                page.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        page.loadingView.setVisibility(View.GONE);
        page.listView.stopRefresh();
        page.listView.stopLoadMore();
    }
}
