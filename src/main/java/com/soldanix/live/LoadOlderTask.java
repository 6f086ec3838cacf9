package com.soldanix.live;

/**
 * Runs a load-more: it sets the cursor from the last opinion held, then requests that page without
 * scrolling.
 */
class LoadOlderTask implements Runnable {
	final LiveOpinionFragment.OpinionPullListener listener;

	LoadOlderTask(LiveOpinionFragment.OpinionPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loadOlder();
		listener.fragment.requestOpinions();
	}
}
