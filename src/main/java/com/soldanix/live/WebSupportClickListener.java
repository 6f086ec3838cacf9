/*
 * Passes a tap on the web fragment's support icon to submitSupport, which may stop at a
 * guest-login prompt.
 */
package com.soldanix.live;

import android.view.View;

class WebSupportClickListener implements View.OnClickListener {

	final LiveOpinionWebFragment fragment;
	
	WebSupportClickListener(LiveOpinionWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitSupport();
	}
}
