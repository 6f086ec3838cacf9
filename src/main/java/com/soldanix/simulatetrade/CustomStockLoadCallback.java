/*
 * When the manager reports new quotes, reloads its stock queue and has the fragment's grid adapter
 * redraw; the end of a sync is ignored.
 */
package com.soldanix.simulatetrade;

import com.soldanix.other.CustomStockManager;

class CustomStockLoadCallback implements CustomStockManager.StockSyncListener {
	final CustomStockFragment fragment;
	
	CustomStockLoadCallback(CustomStockFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onQuotesUpdated() {
		fragment.stockLoader.loadQueue();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSyncDone() {
	}
}
