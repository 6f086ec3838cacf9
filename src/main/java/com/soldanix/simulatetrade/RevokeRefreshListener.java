package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

/** Refresh resets to page 1 and reloads; load-more reloads with the current page. */
class RevokeRefreshListener implements XListView.XListViewListener {
    final RevokeActivity activity;

    RevokeRefreshListener(RevokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1.
        activity.page = 1;
        activity.loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Leaves page as it is. Only onRefresh resets it.
        activity.loadOrders();
    }
}
