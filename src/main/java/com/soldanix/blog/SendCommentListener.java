/*
 * Validates the comment typed in the dialog, applies a send-rate limit, then posts it and closes
 * the dialog.
 */
package com.soldanix.blog;

import android.app.Dialog;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;

class SendCommentListener implements View.OnClickListener {

	final BlogActivity activity;
	final Dialog dialog;
	
	SendCommentListener(BlogActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		String word = activity.commentEdit.getText().toString().trim();
		if (word.length() < 1) {
			ToastUtils.showShortToast(activity, "请输入内容");
		} else if (System.currentTimeMillis() - BlogActivity.lastRefreshTime < 30000L) {
			ToastUtils.showShortToast(activity, "发送太频繁了，请稍后再发");
		} else {
			// The time is stored before posting, so the attempt counts toward the limit however
			// postComment turns out.
			BlogActivity.lastRefreshTime = System.currentTimeMillis();
			activity.postComment(word);
			dialog.dismiss();
		}
	
	}
}
