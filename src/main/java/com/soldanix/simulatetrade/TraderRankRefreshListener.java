/*
 * Pull-to-refresh sets the page back to 1 before loading; load-more loads the activity's current
 * page.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class TraderRankRefreshListener implements XListView.XListViewListener {
	final TraderRankActivity activity;
	
	TraderRankRefreshListener(TraderRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadRankPage();
	}

	@Override
	public void onLoadMore() {
		activity.loadRankPage();
	}
}
