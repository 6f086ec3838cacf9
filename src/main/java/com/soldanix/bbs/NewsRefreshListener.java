/*
 * Sets NewsListFragment.page before each loadNews. A refresh sets 0, and load more sets the id of
 * the last item; for example, a last id of 8841 sends 8841 as the cursor, and an empty list falls
 * back to 0.
 */
package com.soldanix.bbs;

import com.soldanix.widget.XListView;

        class NewsRefreshListener implements XListView.XListViewListener {
            final NewsListFragment fragment;

            NewsRefreshListener(NewsListFragment f) {
                this.fragment = f;
            }

            @Override
            public void onRefresh() {
                fragment.page = 0;
                fragment.loadNews();
            }

            @Override
            public void onLoadMore() {
                if (fragment.newsItems.size() > 0) {
                    fragment.page = fragment.newsItems.getLast().id;
                } else
                    fragment.page = 0;
                fragment.loadNews();
            }
        }
