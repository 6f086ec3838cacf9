/*
 * Keeps the edit screen in step with the manager: after a quote fetch it reapplies the saved order
 * and redraws, and after a successful upload it closes the screen.
 */
package com.soldanix.other;

class StockEditSyncListener implements CustomStockManager.StockSyncListener {

	final CustomStockEditActivity activity;

	StockEditSyncListener(CustomStockEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQuotesUpdated() {
		activity.stockManager.loadQueue();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSyncDone() {
		activity.finish();
	}

}
