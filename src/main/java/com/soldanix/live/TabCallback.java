/*
 * Passes the index FragmentSwitcher reports straight to selectTab without a range check, so it
 * must match the activity's tabs.
 */
package com.soldanix.live;

import com.soldanix.ui.FragmentSwitcher;

/**
 * Forwards FragmentSwitcher's tab selection to the activity.
 */
class TabCallback implements FragmentSwitcher.OnTabSelectedListener {
	final LiveRoomTabActivity activity;

	TabCallback(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		activity.selectTab(index);
	}
}
