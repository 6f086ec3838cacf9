/*
 * Pull-to-refresh listener for the user home list: a refresh reloads the user data, and load-more
 * does nothing.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

/**
 * 下拉刷新监听器
 */
class HomeListRefreshListener implements XListView.XListViewListener{

    final UserHomeActivity parent;

    HomeListRefreshListener(UserHomeActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {

        // 刷新主页
        parent.loadUserData();
    }

    @Override
    public void onLoadMore() {
    }
}
