/*
 * Hides the web fragment's live-state banner when it is tapped; updateInfo makes it visible again
 * only when liveState is 2.
 */
package com.soldanix.live;

import android.view.View;

class WebHideStateClickListener implements View.OnClickListener {

	final LiveOpinionWebFragment fragment;
	
	WebHideStateClickListener(LiveOpinionWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.stateView.setVisibility(View.GONE);
	}
}
