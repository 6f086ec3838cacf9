/*
 * Load-more step for the opinion web fragment, reached through the pull listener's fragment field;
 * it keeps no other state.
 */
package com.soldanix.live;

/**
 * Runnable that calls loadOlder first, then requestOpinions.
 */
class WebLoadMoreTask implements Runnable {
	final LiveOpinionWebFragment.WebPullListener listener;

	WebLoadMoreTask(LiveOpinionWebFragment.WebPullListener pullListener) {
		listener = pullListener;
	}

	@Override
	public void run() {
		// This runs before requestOpinions, which sees whatever state loadOlder leaves.
		listener.fragment.loadOlder();
		listener.fragment.requestOpinions();
	}
}
