/*
 * Runnable for pull-to-refresh that restarts paging at 1, so the parsed response replaces the
 * existing rows.
 */
package com.soldanix.other;

class RankRefreshTask implements Runnable {
	final RankRefreshListener listener;

	RankRefreshTask(RankRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.page = 1;
		listener.fragment.requestRankPage(listener.fragment.rankType);
	}
}
