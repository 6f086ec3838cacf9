/*
 * Connects the XListView load-more gesture to GiftListFragment.loadData, which fetches the current
 * page.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class GiftListListener implements XListView.XListViewListener {
	final GiftListFragment outer;

	GiftListListener(GiftListFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		outer.loadData();
	}
}
