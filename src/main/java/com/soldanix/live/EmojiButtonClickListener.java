/*
 * Opens the fragment's emoji picker dialog when the emoji button beside the input box is tapped.
 */
package com.soldanix.live;

import android.view.View;

class EmojiButtonClickListener implements View.OnClickListener {

	EmojiButtonClickListener(LiveInteractionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 显示选择表情框
		fragment.showEmojiDialog();
	}

	final LiveInteractionFragment fragment;
}
