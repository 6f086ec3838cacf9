/*
 * Handler task for load-more. It sets the load-more paging parameters first, because
 * requestMessages reads them.
 */
package com.soldanix.live;

class LoadMoreRunnable implements Runnable {

	LoadMoreRunnable(RefreshListener refreshListener) {
		listener = refreshListener;
	}

	@Override
	public void run() {
		listener.fragment.prepareLoadMoreParams();
		listener.fragment.requestMessages();
	}

	final RefreshListener listener;
}
