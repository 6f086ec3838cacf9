/*
 * Runnable that requests the page currently held in the fragment's counter, so its rows are
 * appended to earlier ones.
 */
package com.soldanix.other;

class RankLoadMoreTask implements Runnable {
	final RankRefreshListener listener;

	RankLoadMoreTask(RankRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.requestRankPage(listener.fragment.rankType);
	}
}
