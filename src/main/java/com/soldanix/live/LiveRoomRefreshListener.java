/*
 * Pull-to-refresh on the live room list reloads the home data through loadHome; load-more does
 * nothing.
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class LiveRoomRefreshListener implements XListView.XListViewListener {
	final LiveRoomActivity activity;

	LiveRoomRefreshListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadHome();
	}

	@Override
	public void onLoadMore() {
	}
}
