/*
 * Each tab view gets one listener holding its position; a click asks tabAdapter to select that
 * index.
 */
package com.soldanix.live;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;
	final int index;

	TabClickListener(LiveRoomTabActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.tabAdapter.select(index);
	}
}
