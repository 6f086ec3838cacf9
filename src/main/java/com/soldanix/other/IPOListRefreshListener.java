/*
 * Connects IPOActivity's XListView to paging. Load-more fetches the next page through loadPage,
 * and pull-to-refresh does nothing.
 */
package com.soldanix.other;

import com.soldanix.widget.XListView;

class IPOListRefreshListener implements XListView.XListViewListener {
    final IPOActivity outer;

    IPOListRefreshListener(IPOActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.outer.loadPage();
    }
}
