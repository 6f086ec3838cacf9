/*
 * Sends a tap on a chat row to the fragment's popup menu. The popup is anchored on the row's
 * hd_con view.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.AdapterView;

import com.cf8.live.R;

/**
 * 列表项的点击事件处理器
 * 
 */
class ChatItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ChatItemClickListener(LiveInteractionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one, so position 1 maps to messages index 0.
		fragment.showPopupMenu(view.findViewById(R.id.hd_con), position - 1);
	}
	final LiveInteractionFragment fragment;
}
