/*
 * Runs a PayOrderTask for PayActivity and reports progress to the activity's handler: a message
 * with what 201 when the task starts, and 202 carrying the result string when it finishes.
 */
package com.soldanix.personalcenter;

import android.app.Activity;
import android.os.Message;

import com.soldanix.pay.PayOrderTask;
import com.soldanix.ui.NetworkRequester;

class PayProcessTask extends PayOrderTask {
	final PayClickListener outer;
	
	PayProcessTask(PayClickListener outer, Activity activity, String name, String amount, String totalPrice, NetworkRequester networkRequester) {
		super(activity, name, amount, totalPrice, networkRequester);
		this.outer = outer;
	}

	@Override
	public void onStarted() {
		// Posting through the handler makes the activity process these messages on the handler's
		// thread, whatever thread calls these hooks.
		Message msg = new Message();
		msg.what = 201;
		outer.outer.handler.sendMessage(msg);
	}

	@Override
	public void onFinished(String result) {
		Message msg = new Message();
		msg.what = 202;
		msg.obj = result;
		outer.outer.handler.sendMessage(msg);
	}
}
