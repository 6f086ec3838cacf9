/*
 * Checks and sends the text in the fragment's input box. The checks run in order: guest login
 * prompt, room not live (liveState 0), length under 2, and a 10-second gap since
 * fragment.lastSendTime. Any failed check shows a toast and returns. On success the separator
 * characters are stripped, the message is sent, the box is cleared and the soft keyboard is
 * hidden.
 */
package com.soldanix.live;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

import java.util.Date;

class SendClickListener implements View.OnClickListener {

	SendClickListener(LiveInteractionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (DialogUtils.showGuestLoginPrompt(fragment.getActivity())) {
			return;
		}
		if (fragment.liveRoom.liveState == 0) {
			ToastUtils.showShortToast(fragment.getActivity(), "\u4eb2\uff0c\u64ad\u4e3b\u672a\u5f00\u76f4\u64ad\uff0c\u65e0\u6cd5\u4e92\u52a8\u54e6\uff01");
			return;
		}
		String content = fragment.inputEdit.getText().toString();
		// Length 1 gets this toast, while length 0 falls through to the next check, so the two
		// cases show different text.
		if (content.length() > 0 && content.length() < 2) {
			Toast.makeText(fragment.getActivity(), "\u5185\u5bb9\u592a\u77ed", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.length() < 2) {
			Toast.makeText(fragment.getActivity(), "\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f",Toast.LENGTH_SHORT).show();
			return;
		}
		long currentTime = new Date().getTime();
		// If the last send was at 0 ms, a click at 9500 ms is refused and one at 10000 ms passes.
		// Because lastSendTime starts at 0, the first click is not throttled.
		if (currentTime - fragment.lastSendTime < 10 * 1000) {
			Toast.makeText(fragment.getActivity(), "\u53d1\u9001\u592a\u9891\u7e41\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u53d1",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Removes ~, ^ and |, the characters parseMessages splits replies on.
		String replace = content.replace("~", "")
				.replace("^", "").replace("|",
						"");
		fragment.sendMessage(replace);
		fragment.inputEdit.setText("");
		// This is recorded only after sendMessage, so refused clicks do not restart the 10-second
		// window.
		fragment.lastSendTime = currentTime;
		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				fragment.inputEdit.getWindowToken(), 0); 
	}

	final LiveInteractionFragment fragment;
}
