/*
 * Sets the fragment's pageOffset and reloads: a pull-down restarts at 0, and a load-more continues
 * from the last row.
 */
package com.soldanix.bbs;

import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

class ActivityRefreshListener implements XListView.XListViewListener {
	final ActivityListFragment owner;

	ActivityRefreshListener(ActivityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		this.owner.pageOffset = 0;
		ActivityListFragment.reload(this.owner);
	}

	@Override
	public void onLoadMore() {
		if (this.owner.items.size() == 0) {
			this.owner.pageOffset = 0;
		} else {
			// The offset is the last row's id, so a last row starting "345" sends 345.
			this.owner.pageOffset = Utils.parseInt(this.owner.items.getLast()[0]);
		}
		ActivityListFragment.reload(this.owner);
	}
}
