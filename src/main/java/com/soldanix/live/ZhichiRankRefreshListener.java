/*
 * Pull-down sets the activity's page back to 1 before loadRank so the callback clears old rows;
 * load-more calls loadRank with the page the callback advanced.
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class ZhichiRankRefreshListener implements XListView.XListViewListener {

    final LiveZhichiRankActivity activity;

    ZhichiRankRefreshListener(LiveZhichiRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadRank();
    }

    @Override
    public void onLoadMore() {
        activity.loadRank();
    }
}
