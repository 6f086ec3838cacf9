/*
 * Handles the reply to sending a question. It closes the progress dialog, then splits a non-empty
 * reply on "<|>". The input box is cleared only when field 0 is "1", and field 1 is toasted either
 * way.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class SendQuestionCallback implements NetworkRequester.RequestCallback {
	final QuestionFragment fragment;

	SendQuestionCallback(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		DialogUtils.dismissProgressDialog();
		if (!TextUtils.isEmpty(response)) {
			String[] datas = response.split("<\\|>");
			if (datas[0].equals("1")) {
				fragment.inputEdit.setText("");
			}

			ToastUtils.showShortToast(fragment.getActivity(), datas[1]);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
