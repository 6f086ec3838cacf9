/*
 * Handles the popup's reply button. It closes the popup and stops if the guest login prompt
 * appears. Otherwise it starts HuiFuHDActivity for a result, passing the room id, the newest
 * message id and the target message's name and content.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class ReplyClickListener implements View.OnClickListener {
	
	
	ReplyClickListener(LiveInteractionFragment fragment, LiveInteractionFragment.ChatMessage chatMessage) {
		super();
		this.fragment = fragment;
		this.message = chatMessage;
	}

	@Override
	public void onClick(View v) {
		fragment.popupWindow.dismiss();
		if (DialogUtils.showGuestLoginPrompt(fragment.getActivity())) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(),HuiFuHDActivity.class);
		intent.putExtra("lid", fragment.liveRoom.roomId);
		// This needs a non-empty list; the head holds the newest id.
		intent.putExtra("lastid", fragment.messages.getFirst().msgId);
		intent.putExtra("name", message.userName);
		intent.putExtra("con", message.content);
		// The result returns through the fragment's onActivityResult, which acts only on result
		// code 100.
		fragment.startActivityForResult(intent, 100);
	}


	final LiveInteractionFragment fragment;
	final LiveInteractionFragment.ChatMessage message;
}
