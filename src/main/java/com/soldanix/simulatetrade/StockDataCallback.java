/*
 * Parses a quote response for the buy screen into the activity's quote. A snapshot header is read
 * from the start of the data, and a record body is read right after it.
 */
package com.soldanix.simulatetrade;

import android.os.Message;

import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.soldanix.simulatetrade.util.LogUtil;

class StockDataCallback implements QuoteResponseListener {
	final BuyActivity activity;

	StockDataCallback(BuyActivity buyActivity) {
		this.activity = buyActivity;
	}

	@Override
	public void onResponse(HttpRequest request, byte[] data,
			int len, String originalRequest) {
		try {
			int offset = 0;
			QuoteSnapshot.parse(activity.quote.header, data);
			// The body starts at an offset equal to the fixed snapshot record size.
			offset += QuoteSnapshot.recordSize();
			QuoteRecord.parse(activity.quote.body, data, offset);
		} catch (Exception e) {
			LogUtil.debug("Stock data error: %s", e.getMessage());
		}

		// Parse errors are only logged, and an empty message is still sent to the handler. The
		// activity is therefore notified whether or not the quote was filled.
		activity.handler.sendMessage(new Message());
	}

}
