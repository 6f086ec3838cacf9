/*
 * Moves a stock from its row to the top of the edit screen's list when the row's top button is
 * clicked, then saves the new order.
 */
package com.soldanix.other;

import android.view.View;

import com.b.c.stock.model.StockQuote;

class StockTopClickListener implements View.OnClickListener {

	final CustomStockEditActivity.StockAdapter adapter;
	final int position;

	StockTopClickListener(CustomStockEditActivity.StockAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Goes through the adapter's enclosing activity, whose adapter field is expected to be
		// this same adapter.
		StockQuote stock = adapter.outer.adapter.getStock(position);

		adapter.outer.adapter.removeItem(position);
		adapter.outer.adapter.insertItem(stock, 0);
		adapter.outer.adapter.notifyDataSetChanged();
		adapter.outer.stockManager.saveQueue();
	}

}
