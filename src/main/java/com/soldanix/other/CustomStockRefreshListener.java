package com.soldanix.other;

import com.soldanix.widget.XListView;

class CustomStockRefreshListener implements XListView.a_2 {

	final CustomStockFragment fragment;

	CustomStockRefreshListener(CustomStockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		// Pull-to-refresh reloads quotes from the server; b() does nothing because pull-load is
		// disabled.
		fragment.stockManager.refreshQuotes();
	}

	@Override
	public void b() {

	}

}
