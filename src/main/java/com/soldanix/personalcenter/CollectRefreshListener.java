/*
 * Drives paging for CollectListActivity. A pull-to-refresh resets page to 1 before loading, while
 * load-more reloads with whatever page is current.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class CollectRefreshListener implements XListView.XListViewListener {

	final CollectListActivity activity;

	CollectRefreshListener(CollectListActivity collectListActivity) {
		activity = collectListActivity;
	}

	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}

	public void onLoadMore() {
		activity.loadData();
	}
}
