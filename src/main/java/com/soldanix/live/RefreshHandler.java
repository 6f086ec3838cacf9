/*
 * Handles message 4099 to finish a LiveRankListFragment load. It parses responseData into items
 * and advances page only when parsing succeeds with rows. It turns off load-more when a load-more
 * adds nothing or when fewer than 10 rows are shown.
 */
package com.soldanix.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshHandler extends Handler {
    final LiveRankListFragment fragment;

    RefreshHandler(LiveRankListFragment rankFragment) {
        fragment = rankFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4099) {
            fragment.loadingView.setVisibility(View.GONE);
            int old = fragment.items.size();
            if (fragment.parseResponse(fragment.responseData, fragment.items)) {
                if (fragment.items.size() > 0) {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.page = fragment.page + 1;
                }
            }
            if (fragment.listView.isLoadingMore() && old == fragment.items.size()) {
                fragment.listView.setPullLoadEnable(false);
            }
            if (fragment.adapter.getCount() < 10) {
                fragment.listView.setPullLoadEnable(false);
            }
            // The loading flag is cleared whatever the parse result was.
            fragment.loading = false;
            fragment.stopLoading();
        }
    }
}
