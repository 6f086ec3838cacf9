/*
 * Routes LiveListFragment's pull gestures: refresh restarts at page 1 through refresh(), and
 * load-more fetches the current pageNo through loadPage().
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class ListRefreshListener implements XListView.XListViewListener {
    final LiveListFragment fragment;

    ListRefreshListener(LiveListFragment livelistfragment) {
        fragment = livelistfragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage();
    }
}
