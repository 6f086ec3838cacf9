/*
 * Handles the send response: the progress dialog closes first, an empty body shows a send-failed
 * toast, status 1 reloads the thread and clears the input, and any other status shows field 1 of
 * the <|>-split body.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class SixinSendCallback implements NetworkRequester.RequestCallback {

	final SixinChatFragment fragment;

	SixinSendCallback(SixinChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		DialogUtils.dismissProgressDialog();
		if (TextUtils.isEmpty(result)) {
			ToastUtils.showShortToast(fragment.getActivity(), "发送失败");
		} else {
			String res[] = result.split("<\\|>");
			if (res[0].equals("1")) {
				// The sent message appears through the reload, not by adding it to the list
				// locally.
				fragment.loadMessages();
				fragment.inputEdit.setText("");
			} else {
				ToastUtils.showShortToast(fragment.getActivity(),
						res[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}

}
