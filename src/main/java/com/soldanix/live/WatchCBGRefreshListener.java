/*
 * Pull-down resets the activity's pageIndex to 1 and queries again; load-more queries with the
 * current pageIndex, which this class does not change.
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class WatchCBGRefreshListener implements XListView.XListViewListener {

	final WatchCBGActivity activity;

	WatchCBGRefreshListener(WatchCBGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loader.query(activity.cbgId, 1, activity.pageIndex);
	}

	@Override
	public void onLoadMore() {
		activity.loader.query(activity.cbgId, 1, activity.pageIndex);
	}
}
