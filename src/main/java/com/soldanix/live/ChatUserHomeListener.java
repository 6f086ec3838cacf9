/*
 * Opens the sender's home page for a chat row: on click it copies the sender id, nickname and
 * avatar URL of the stored message into a new UserAccount and starts UserHomeActivity with it as
 * the "user" extra.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;

class ChatUserHomeListener implements View.OnClickListener {
	
	final LiveInteractionFragment.ChatAdapter adapter;
	final int position;

	ChatUserHomeListener(LiveInteractionFragment.ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		UserAccount user = new UserAccount();
		// The position is looked up in the fragment's list at click time, so it must still match
		// the tapped row.
		user.serverUid = adapter.fragment.messages.get(position).senderId;
		user.nickName = adapter.fragment.messages.get(position).userName;
		user.photoUrl = adapter.fragment.messages.get(position).avatarUrl;
		Intent intent = new Intent(adapter.fragment.getActivity(), UserHomeActivity.class);
					intent.putExtra("user", user);
					adapter.fragment.startActivity(intent);
	}

}
