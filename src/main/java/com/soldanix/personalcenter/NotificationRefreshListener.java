/*
 * Connects the notification list's pull gestures to NotificationListFragment: refresh resets page
 * to 1 before loading, and load-more loads the page the callback already advanced to.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class NotificationRefreshListener implements XListView.XListViewListener {
    final NotificationListFragment fragment;

    NotificationRefreshListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }

}
