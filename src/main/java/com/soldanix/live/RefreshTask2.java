package com.soldanix.live;

/**
 * Runnable that calls loadOlder first, then requestOpinions.
 */
class RefreshTask2 implements Runnable {
	final LiveOpinionWebFragment.WebPullListener listener;

	RefreshTask2(LiveOpinionWebFragment.WebPullListener pullListener) {
		listener = pullListener;
	}

	@Override
	public void run() {
		listener.fragment.loadOlder();
		listener.fragment.requestOpinions();
	}
}
