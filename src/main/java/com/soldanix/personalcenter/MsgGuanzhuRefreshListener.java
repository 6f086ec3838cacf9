/*
 * Connects MsgGuanzhuFragment's pull gestures to loadData. Refresh resets pageIndex to 1 so the
 * callback replaces items; load-more asks for the page that pageIndex already points to.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class MsgGuanzhuRefreshListener implements XListView.XListViewListener {
    final MsgGuanzhuFragment fragment;

    MsgGuanzhuRefreshListener(MsgGuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
