/*
 * Handles the server's answer to a sell order. It closes the progress dialog and shows the message
 * for the result code. It saves that code as selectedIndex for SellNextClickListener and updates
 * the stored available money.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

import org.json.JSONException;
import org.json.JSONObject;

class SellTradeCallback implements NetworkRequester.RequestCallback {
	final SellActivity activity;
	
	SellTradeCallback(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String result) {
		DialogUtils.dismissProgressDialog();
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject obj = new JSONObject(result);
				String rc = obj.getString("rc");
				String message = activity.getResultMessage(rc);
				activity.selectedIndex = Utils.parseInt(rc);
				activity.showMessage(message);
				// availmoney is read after the message is shown, so a response without it still
				// shows the message, and the JSONException only skips the money update.
				String availmoney = obj.getString("availmoney");
				AccountManager.getInstance().getMoneyStore().setAvailableMoney(Utils.parseFloat(availmoney));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
