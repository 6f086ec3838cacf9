package com.soldanix.other;

import com.b.c.stock.model.StockQuote;
import com.mobeta.android.dslv.DragSortListView;

/**
 * 监听删除事件
 */
class StockRemoveListener implements
		DragSortListView.RemoveListener {

	final CustomStockEditActivity activity;

	StockRemoveListener(CustomStockEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void remove(int position) {
		// The stock must be read before its row is removed.
		StockQuote stock = activity.adapter.getStock(position);
		// Removes it from the store by code, then drops the row and saves the order.
		activity.stockManager.removeStock(stock.code);
		activity.adapter.removeItem(position);
		activity.adapter.notifyDataSetChanged();
		activity.stockManager.saveQueue();
	}

}
