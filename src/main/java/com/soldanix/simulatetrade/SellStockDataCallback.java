/*
 * Receives a quote response for the sell screen and parses it into the activity's quote header and
 * body. It then posts an empty message so the activity's handler redraws the views on its own
 * thread. A null payload posts nothing. A parse failure is logged, and the message is still sent.
 */
package com.soldanix.simulatetrade;

import android.os.Message;

import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.soldanix.simulatetrade.util.LogUtil;

class SellStockDataCallback implements QuoteResponseListener {
	final SellActivity activity;
	
	SellStockDataCallback(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(HttpRequest request, byte[] data,
			int errorcode, String desc) {
		if (data != null) {
			synchronized (new byte[0]) {
				try {
					QuoteSnapshot.parse(activity.quote.header, data);
					// the record follows the snapshot in the response
					int offset = QuoteSnapshot.recordSize();
					QuoteRecord.parse(activity.quote.body, data, offset);
				} catch (Exception e) {
					LogUtil.debug("Stock data error: %s", e.getMessage());
				}
			}
			activity.handler.sendMessage(new Message());
		}
	}
}
