/*
 * Handles the participant list's gestures. Load-more posts a RunningLoadMoreTask to the handler,
 * and refresh does nothing.
 */
package com.soldanix.other;

import android.os.Handler;

import com.soldanix.widget.XListView;

/** 参赛用户列表数据加载 */
class RunningRefreshListener implements XListView.XListViewListener {

	/** 父fragment */
	final RunningGameFragment fragment;
	/** 主线程Handler */
	final Handler handler;

	RunningRefreshListener(RunningGameFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	/**
	 * Pull-to-refresh is disabled for this list, so no request is made here.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// A zero delay defers the request until the gesture callback returns.
		handler.postDelayed(new RunningLoadMoreTask(this), 0);
	}

}
