/*
 * Connects the list's pull gestures to GameAwardFragment: load-more calls loadAwards, and refresh
 * does nothing because the fragment turns pull refresh off.
 */
package com.soldanix.other;

import com.soldanix.widget.XListView;

class GameAwardLoadListener implements XListView.XListViewListener {
        final GameAwardFragment fragment;

        GameAwardLoadListener(GameAwardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            fragment.loadAwards();
        }
    }
