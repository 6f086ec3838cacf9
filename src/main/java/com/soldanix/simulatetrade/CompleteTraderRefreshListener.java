/*
 * Connects the detail activity's XListView gestures to loading. A pull refresh does nothing, while
 * pulling for more calls loadData() on the activity.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class CompleteTraderRefreshListener implements XListView.XListViewListener {
	final CompleteTraderDetailActivity activity;

	CompleteTraderRefreshListener(CompleteTraderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		activity.loadData();
	}
}
