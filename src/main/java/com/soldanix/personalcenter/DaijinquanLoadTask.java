/*
 * A Runnable posted by DaijinquanRefreshListener that calls loadData on the listener's activity.
 */
package com.soldanix.personalcenter;

class DaijinquanLoadTask implements Runnable {

	final DaijinquanRefreshListener parent;

	DaijinquanLoadTask(DaijinquanRefreshListener daijinquanrefreshlistener) {
		parent = daijinquanrefreshlistener;
	}

	@Override
	public void run() {
		parent.activity.loadData();
	}
}
