/*
 * Drives paging for the trade records list. A pull refresh resets pageIndex to 1 before
 * requesting, and load more requests the page stored in pageIndex.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class TradeRecordRefreshListener implements XListView.XListViewListener {
	final TradeRecordsFragment activity;

	TradeRecordRefreshListener(TradeRecordsFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.requestData();
	}

	@Override
	public void onLoadMore() {
		activity.requestData();
	}
}
