package com.soldanix.other;

class CustomStockSyncListener implements CustomStockManager.StockSyncListener{

	final CustomStockFragment fragment;
	
	CustomStockSyncListener(CustomStockFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onQuotesUpdated() {
		// Applies the current sort first, then ends the list's refresh, then redraws.
		fragment.applySort();
		fragment.listView.stopRefresh();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSyncDone() {
		
	}
	
}
