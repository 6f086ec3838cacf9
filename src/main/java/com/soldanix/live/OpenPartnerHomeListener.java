/*
 * Handles a click on the chat partner's avatar in SixinChatFragment's message list by starting
 * UserHomeActivity with the fragment's partnerInfo as the "user" extra.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.UserHomeActivity;

class OpenPartnerHomeListener implements View.OnClickListener {

	final SixinChatFragment.SixinMessageAdapter adapter;

	OpenPartnerHomeListener(SixinChatFragment.SixinMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), UserHomeActivity.class);
		intent.putExtra("user", adapter.fragment.partnerInfo);
		adapter.fragment.startActivity(intent);
	}
}
