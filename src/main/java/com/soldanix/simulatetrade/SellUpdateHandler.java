/*
 * Any message it receives closes the progress dialog and redraws the sell screen's quote views.
 */
package com.soldanix.simulatetrade;

import android.os.Handler;
import android.os.Message;

import com.soldanix.simulatetrade.util.DialogUtils;

class SellUpdateHandler extends Handler {
	final SellActivity activity;
	
	SellUpdateHandler(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		DialogUtils.dismissProgressDialog();
		activity.updateQuoteViews();
	}
}
