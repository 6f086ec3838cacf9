/*
 * Forwards a click on the send control to SixinChatFragment.sendMessage, which does the checks and
 * the request.
 */
package com.soldanix.live;

import android.view.View;

class SixinSendClickListener implements View.OnClickListener {

	final SixinChatFragment fragment;

	SixinSendClickListener(SixinChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sendMessage();
	}

}
