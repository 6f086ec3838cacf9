/*
 * Pull-to-refresh resets page to 1 before loadRank, so GiftRankCallback clears the list; load-more
 * calls loadRank with the current page.
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class GiftRankRefreshListener implements XListView.XListViewListener {
    final LiveGiftRankActivity activity;

    GiftRankRefreshListener(LiveGiftRankActivity livegiftrankactivity) {
        activity = livegiftrankactivity;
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
