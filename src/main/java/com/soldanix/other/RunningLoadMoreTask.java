/*
 * Runnable that asks the fragment for the next participant page through loadData.
 */
package com.soldanix.other;

/**
 * 加载更多
 * 
 */
class RunningLoadMoreTask implements Runnable {
	final RunningRefreshListener listener;

	RunningLoadMoreTask(RunningRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loadData();
	}
}
