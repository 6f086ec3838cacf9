/*
 * Runs on the Timer's thread and asks LiveOpinionWebFragment to request the new-opinion count.
 */
package com.soldanix.live;

import java.util.TimerTask;

class WebRefreshTask extends TimerTask {

	final LiveOpinionWebFragment fragment;
	
	WebRefreshTask(LiveOpinionWebFragment fragement) {
		this.fragment = fragement;
	}

	@Override
	public void run() {
		fragment.checkNewCount();
	}
	
}
