/*
 * Any message it receives, whatever its content, closes the progress dialog and has the buy
 * activity refresh its quote.
 */
package com.soldanix.simulatetrade;

import android.os.Handler;
import android.os.Message;

import com.soldanix.simulatetrade.util.DialogUtils;

class BuyUpdateHandler extends Handler {
	final BuyActivity activity;
	
	BuyUpdateHandler(BuyActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		DialogUtils.dismissProgressDialog();
		activity.refreshQuote();
	}
}
