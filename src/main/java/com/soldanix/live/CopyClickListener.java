/*
 * Handles the copy button in the message popup. It closes the popup, puts the chosen message's
 * content on the clipboard and confirms with a short toast.
 */
package com.soldanix.live;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

/**
 * 复制按钮点击事件监听器
 * 
 */
class CopyClickListener implements View.OnClickListener {
	CopyClickListener(LiveInteractionFragment fragment,
			LiveInteractionFragment.ChatMessage chatMessage) {
		super();
		this.fragment = fragment;
		this.message = chatMessage;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// The popup is the one that showPopupMenu last stored on the fragment.
		fragment.popupWindow.dismiss();
		ClipboardManager clip = (ClipboardManager) fragment.getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text-only ClipboardManager is used here, which is why the deprecation warning is
		// suppressed.
		clip.setText(message.content);
		Toast.makeText(fragment.getActivity(), "\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show();
	}

	final LiveInteractionFragment fragment;

	final LiveInteractionFragment.ChatMessage message;
}
