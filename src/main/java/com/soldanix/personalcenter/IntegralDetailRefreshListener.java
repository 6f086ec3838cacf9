/*
 * Connects IntegralDetailActivity's pull gestures to loadData. Refresh first resets page to 1 so
 * the callback clears the old rows; load-more asks for the current page.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class IntegralDetailRefreshListener implements XListView.XListViewListener {
    final IntegralDetailActivity activity;

    IntegralDetailRefreshListener(IntegralDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}
