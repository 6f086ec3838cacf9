package com.soldanix.live;

import com.soldanix.core.TabHelper;

/**
 * Forwards TabHelper's tab selection to the activity.
 */
class TabCallback implements TabHelper.OnTabSelectedListener {
	final LiveRoomTabActivity activity;

	TabCallback(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		activity.onTabSelected(index);
	}
}
