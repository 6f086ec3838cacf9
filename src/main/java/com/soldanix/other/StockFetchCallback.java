/*
 * Parses the server's watch-list reply for CustomStockManager.refreshQuotes. Fields are separated
 * by "<|>", a leading "1" means success, and stock records start at index 2. On success it
 * replaces the whole store, saves it and rebuilds the queue. On failure it shows the message in
 * field 1 and keeps local data. In every case, network errors included, it notifies the listener
 * so the list can stop refreshing.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class StockFetchCallback implements NetworkRequester.RequestCallback {

	final CustomStockManager manager;

	StockFetchCallback(CustomStockManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String content) {
		// 如果返回内容为空，执行正常的请求队列，否则，先执行清空操作，再执行服务器获取的数据
		if (TextUtils.isEmpty(content)) {
			if (manager.listener != null) {
				manager.listener.onQuotesUpdated();
			}
		} else {
			String[] cusStockItems = content.split("<\\|>");
			// Anything other than "1" in the first field counts as failure.
			if (cusStockItems[0].equals("1")) {
				// 清空本地数据
				CustomStockStore.getInstance().clear();
				// Index 1 is skipped; records begin at index 2.
				for (int i = 2; i < cusStockItems.length; i++) {
					String[] stockContent = cusStockItems[i].split("<~>");
					// Each record is split on "<~>" as code, name, price, change percent and
					// change amount. Records with fewer than two parts are dropped. A record
					// "1<~>X<~>9.5" gets price 9.5 and zero change.
					if (stockContent.length >= 2) {
						StockQuote stockQuote = new StockQuote();
						stockQuote.code = Utils
								.parseInt(stockContent[0]);
						stockQuote.name = stockContent[1];
						stockQuote.price = stockContent.length > 2 ? Utils
								.parseFloat(stockContent[2]) : 0;
						stockQuote.changePercent = stockContent.length > 3 ? Utils
								.parseFloat(stockContent[3]) : 0;
						stockQuote.changeAmount = stockContent.length > 4 ? Utils.parseFloat(stockContent[4]) : 0;
						stockQuote.symbol = "";

						CustomStockStore.getInstance().put(stockQuote);
					}
				}
				// Saves before loadStocks so the file and the queue hold the same server list.
				CustomStockStore.getInstance().save(manager.context);
				manager.loadStocks();
			} else {// 获取自选股失败保留本地数据
				ToastUtils.showShortToast(
						manager.context,
						cusStockItems[1]);
			}
			// Called for both outcomes, so the fragment re-sorts and stops its refresh animation
			// even when the fetch was rejected.
			if (manager.listener != null) {
				manager.listener.onQuotesUpdated();
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// A failed request keeps the existing data but still notifies the listener so refreshing
		// stops.
		if (manager.listener != null) {
			manager.listener.onQuotesUpdated();
		}
	}

}
