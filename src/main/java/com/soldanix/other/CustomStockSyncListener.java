package com.soldanix.other;

class CustomStockSyncListener implements CustomStockManager.StockSyncListener{

	final CustomStockFragment fragment;
	
	CustomStockSyncListener(CustomStockFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onQuotesUpdated() {
		// Applies the current sort first, then calls a() on the list, then redraws.
		fragment.applySort();
		fragment.listView.a();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSyncDone() {
		
	}
	
}
