/*
 * Drives paging for FollowListActivity. Refresh resets page to 1 before loading, so page 1 is
 * fetched again, while load-more requests whatever page is current.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class FollowListRefreshListener implements XListView.XListViewListener {

	final FollowListActivity activity;

	FollowListRefreshListener(FollowListActivity followlistactivity) {
		activity = followlistactivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}

	@Override
	public void onLoadMore() {
		activity.loadData();
	}
}
