/*
 * Drives paging for the positions list. A pull refresh resets pageIndex to 1 before requesting,
 * and load more requests the page stored in pageIndex.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class TraderListRefreshListener implements XListView.XListViewListener {
	final TraderPositionsFragment activity;

	TraderListRefreshListener(TraderPositionsFragment activity) {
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
