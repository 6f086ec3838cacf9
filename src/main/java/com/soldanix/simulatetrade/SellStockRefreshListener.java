/*
 * Pull-to-refresh reloads the holdings list through loadSellList; load-more does nothing.
 */
package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class SellStockRefreshListener implements XListView.XListViewListener {
	final SelectSellStockActivity activity;
	
	SellStockRefreshListener(SelectSellStockActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadSellList();
	}

	@Override
	public void onLoadMore() {
	}
}
