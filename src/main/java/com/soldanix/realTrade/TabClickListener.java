/*
 * Selects the fragment at a fixed tab index in the activity's tabController when its tab view is
 * clicked.
 */
package com.soldanix.realTrade;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final int					index;

	final RealTradeActivity	activity;

	TabClickListener(RealTradeActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabController.select(index);
	}
}
