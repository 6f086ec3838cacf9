/*
 * Checks the reply text, strips separator characters, submits it and shows progress.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.Toast;

class ReplySendClickListener implements View.OnClickListener {

	final HuiFuHDActivity activity;
	
	ReplySendClickListener(HuiFuHDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.replyEdit.getText().toString().trim();
		// 内容非空
		if (text.length() == 0) {
			Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
			activity.replyEdit.requestFocus();
			return;
		}
		// 内容长度至少2
		if (text.length() < 2) {
			Toast.makeText(activity, "内容太短", Toast.LENGTH_SHORT).show();
			activity.replyEdit.requestFocus();
			return;
		}
		// 替换非法字符
		text = text.replace("|", "").replace("^", "").replace("~", "");
		activity.submitReply(text);
		activity.showProgress();
	}

}
