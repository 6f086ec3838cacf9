/*
 * Maps pull-to-refresh on the task list to a full reload through loadTasks. Load-more does nothing
 * because task replies are not paged.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class IntegralTaskRefreshListener implements XListView.XListViewListener {
    final IntegralTaskActivity activity;

    IntegralTaskRefreshListener(IntegralTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTasks();
    }

    @Override
    public void onLoadMore() {
    }
}
