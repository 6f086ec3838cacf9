/*
 * Sends the typed question on click, but only when showGuestLoginPrompt returns false. It trims
 * the input and toasts a prompt if nothing is left. Otherwise it passes the text to sendQuestion.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class SendQuestionClickListener implements View.OnClickListener {
	final QuestionFragment fragment;

	SendQuestionClickListener(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!DialogUtils.showGuestLoginPrompt(fragment.getActivity())) {
			String content = fragment.inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showShortToast(fragment.getActivity(), "请输入提问内容");
				return;
			}
			fragment.sendQuestion(content);
		}
	}
}
