/*
 * Moves a stock in the edit screen's adapter from one row to another when a drag ends, then saves
 * the new order. A drop back onto the same row changes nothing.
 */
package com.soldanix.other;

import com.b.c.stock.model.StockQuote;
import com.mobeta.android.dslv.DragSortListView;

/**
 * 监听拖动事件
 */
class StockDragListener implements
		DragSortListView.DropListener {

	final CustomStockEditActivity activity;

	StockDragListener(CustomStockEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		if (from != to) {
			StockQuote item = activity.adapter.getStock(from);
			activity.adapter.removeItem(from);
			activity.adapter.insertItem(item, to);
			activity.adapter.notifyDataSetChanged();
			// Saved after the move so that loadQueue on the list screen rebuilds this order.
			activity.stockManager.saveQueue();
		}
	}

}
