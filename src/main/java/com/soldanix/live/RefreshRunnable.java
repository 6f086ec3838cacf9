/*
 * Handler task, posted by RefreshListener.onRefresh, that runs the fragment's refresh.
 */
package com.soldanix.live;

class RefreshRunnable implements Runnable {

	RefreshRunnable(RefreshListener refreshListener) {
		listener = refreshListener;
	}

	@Override
	public void run() {
		listener.fragment.refresh();
	}
	final RefreshListener listener;
}
