/*
 * Runs on the Timer's thread and asks LiveOpinionFragment to request the new-opinion count.
 */
package com.soldanix.live;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	
	final LiveOpinionFragment fragment;
	
	RefreshTask(LiveOpinionFragment fragement) {
		this.fragment = fragement;
	}

	@Override
	public void run() {
		fragment.checkNewCount();
	}
}
