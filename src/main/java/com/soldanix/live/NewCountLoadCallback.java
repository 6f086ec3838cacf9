/*
 * Handles the periodic count reply for LiveOpinionFragment. A reply whose first <|>-separated
 * field is "1" stores field 3 as newCount; a positive count then shows the hint text, and zero or
 * less hides it.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class NewCountLoadCallback implements NetworkRequester.RequestCallback {

	final LiveOpinionFragment fragment;
	
	NewCountLoadCallback(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		if (TextUtils.isEmpty(result) == false) {
			String[] items = result.split("<\\|>");
			if (items[0].equals("1")) {
				fragment.newCount = Utils.parseInt(items[3]);
			}
			// When the status is not "1" the earlier newCount is kept and the hint shows that
			// value; empty replies and errors change nothing.
			if (fragment.newCount > 0) {
				fragment.newMsgView.setVisibility(View.VISIBLE);
				fragment.newMsgView.setText("有" + fragment.newCount + "条新观点，请刷新");
			}else {
				fragment.newMsgView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError err) {
		
	}
}
