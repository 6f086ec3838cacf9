package com.soldanix.other;

import com.soldanix.widget.XListView;

class CustomStockRefreshListener implements XListView.XListViewListener {

	final CustomStockFragment fragment;

	CustomStockRefreshListener(CustomStockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads quotes from the server; onLoadMore() does nothing because
		// pull-load is disabled.
		fragment.stockManager.refreshQuotes();
	}

	@Override
	public void onLoadMore() {

	}

}
