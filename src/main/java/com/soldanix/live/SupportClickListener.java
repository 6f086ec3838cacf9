/*
 * Passes a tap on the support icon to submitSupport, which may stop at a guest-login prompt.
 */
package com.soldanix.live;

import android.view.View;

class SupportClickListener implements View.OnClickListener {

	final LiveOpinionFragment fragment;
	
	SupportClickListener(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitSupport();
	}
}
