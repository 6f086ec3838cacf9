/*
 * Connects the list's pull gestures to rank requests by posting refresh or load-more tasks to a
 * handler.
 */
package com.soldanix.other;

import android.os.Handler;

import com.soldanix.widget.XListView;

class RankRefreshListener implements XListView.XListViewListener {
	final RankListFragment fragment;
	final Handler handler;

	RankRefreshListener(RankListFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void onRefresh() {
		// A zero delay still defers the request until the gesture callback returns. The handler
		// was created in onCreate, so tasks run on that thread.
		handler.postDelayed(new RankRefreshTask(this), 0);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new RankLoadMoreTask(this), 0);
	}

}
