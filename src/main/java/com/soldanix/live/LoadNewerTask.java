/*
 * Runs a pull-to-refresh: it hides the new-opinions hint, sets the cursor from the first opinion,
 * then requests the list and scrolls to the top.
 */
package com.soldanix.live;

import android.view.View;

class LoadNewerTask implements Runnable {
	final LiveOpinionFragment.OpinionPullListener listener;
	
	LoadNewerTask(LiveOpinionFragment.OpinionPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.newMsgView.setVisibility(View.GONE);
		listener.fragment.loadNewer();
		listener.fragment.reloadList();
	}
}
