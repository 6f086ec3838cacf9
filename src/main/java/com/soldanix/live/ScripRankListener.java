package com.soldanix.live;

import com.soldanix.widget.XListView;

class ScripRankListener implements XListView.XListViewListener {
    final LiveScripRankActivity activity;

    ScripRankListener(LiveScripRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both run the same loadRank call.
        activity.loadRank();
    }

    @Override
    public void onLoadMore() {
        activity.loadRank();
    }
}
