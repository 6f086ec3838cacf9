/*
 * Handles the reply to a chat-list request. Both outcomes end the loading state. A success parses
 * the reply into the fragment's messages, refreshes the adapter, and toggles the empty view and
 * pull-to-load.
 */
package com.soldanix.live;

import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class ListRefreshCallback implements NetworkRequester.RequestCallback {
	
	final LiveInteractionFragment owner;
	
	ListRefreshCallback(LiveInteractionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.finishLoading();
		
		owner.parseMessages(result);
		owner.chatAdapter.notifyDataSetChanged();
		
		if (owner.messages.size() == 0) {
		    owner.emptyView.setVisibility(View.VISIBLE);
		    owner.listView.setPullLoadEnable(false);
		} else {
			owner.emptyView.setVisibility(View.GONE);
		    // A last message with msgId 0 also turns off loading more.
		    if (owner.messages.getLast().msgId == 0) {
		    	owner.listView.setPullLoadEnable(false);
		    }
		}
	}

	@Override
	public void onError(VolleyError error) {
		owner.finishLoading();
	}
	
}
