/*
 * Routes MessageListFragment's pull gestures: refresh calls reload, which goes back to page 1, and
 * load-more calls loadData for the page the callback already advanced to.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class MessageListRefreshListener implements XListView.XListViewListener {
    final MessageListFragment fragment;

    MessageListRefreshListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }

}
