/*
 * Handles a request reply according to the code getSendErrorMessage extracts from it. Code "-101"
 * opens a dialog whose confirm button leads to phone verification, code "1" reloads the message
 * list, and any other code is shown as a toast.
 */
package com.soldanix.live;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class PhoneAuthLoadCallback implements NetworkRequester.RequestCallback {
	
	final LiveInteractionFragment owner;
	
	PhoneAuthLoadCallback(LiveInteractionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		String errorCode = owner.getSendErrorMessage(result);
		if (errorCode.equals("-101")) {
		    new AlertDialog.Builder(
		    		owner.getActivity()).setTitle("提示")
					.setMessage("未认证手机号").setPositiveButton("认证", new PhoneAuthClickListener(this))
					.setNegativeButton("取消", null).show();
		} else if (errorCode.equals("1")) {
			// Same list refresh as ListRefreshCallback, except that the loading state is not ended
			// here.
			owner.parseMessages(result);
			owner.chatAdapter.notifyDataSetChanged();
			
			if (owner.messages.size() == 0) {
			    owner.emptyView.setVisibility(View.VISIBLE);
			    owner.listView.setPullLoadEnable(false);
			} else {
				owner.emptyView.setVisibility(View.GONE);
			    if (owner.messages.getLast().msgId == 0) {
			    	owner.listView.setPullLoadEnable(false);
			    }
			}
		} else {
			Toast.makeText(owner.getActivity(), errorCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Network failures are ignored: no dialog, toast or refresh follows.
	 */
	@Override
	public void onError(VolleyError error) {
	}
	
}
