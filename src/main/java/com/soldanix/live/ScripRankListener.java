package com.soldanix.live;

import com.soldanix.widget.XListView;

class ScripRankListener implements XListView.XListViewListener {
    final LiveScripRankActivity activity;

    ScripRankListener(LiveScripRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page is reset before loading, so ScripRankLoadCallback clears the old ranking.
        activity.page = 1;
        activity.loadRank();
    }

    @Override
    public void onLoadMore() {
        activity.loadRank();
    }
}
