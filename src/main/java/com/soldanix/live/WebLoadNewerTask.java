/*
 * Hides the new-opinion banner, then has the opinion fragment load newer items and reload its
 * list, in that order.
 */
package com.soldanix.live;

import android.view.View;

class WebLoadNewerTask implements Runnable {
	final LiveOpinionWebFragment.WebPullListener listener;

	WebLoadNewerTask(LiveOpinionWebFragment.WebPullListener pullListener) {
		listener = pullListener;
	}

	@Override
	public void run() {
		listener.fragment.newMsgView.setVisibility(View.GONE);
		listener.fragment.loadNewer();
		listener.fragment.reloadList();
	}
}
