package com.soldanix.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.ui.NetworkRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * One recharge order: execute() posts it to the order endpoint (FIN_0803) and reports to the
 * subclass, onStarted() before the request and onFinished(message) with the server's message
 * after it. The order is paid only when the server says so ("1"); nothing here marks it paid.
 */
public abstract class PayOrderTask {

	/** The pay mode of the order: the one mode offered, pay_zfbmode. */
	private static final int PAY_TYPE = 1;

	private String name;
	private String amount;
	private String totalPrice;
	private NetworkRequester requester;

	/**
	 * The activity is the screen the order comes from; the requester sends the order.
	 */
	public PayOrderTask(Activity activity, String name, String amount, String totalPrice,
			NetworkRequester requester) {
		this.name = name;
		this.amount = amount;
		this.totalPrice = totalPrice;
		this.requester = requester;
	}

	public abstract void onStarted();

	/**
	 * result: the text to show for the server's answer, or null after a network error (the
	 * requester has shown a toast for it).
	 */
	public abstract void onFinished(String result);

	public void execute() {
		onStarted();
		String url = String.format(ApiUrls.FIN_0803_URL,
				AccountManager.getInstance().getProfile().getServerUid(), totalPrice, PAY_TYPE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("subject", name);
		params.put("body", amount);
		params.put("price", totalPrice);
		requester.requestWithParams(params, url, new NetworkRequester.RequestCallback() {
			@Override
			public void onSuccess(String response) {
				// "code<|>message": the message is shown whatever the code.
				String result = response;
				if (!TextUtils.isEmpty(response)) {
					String[] parts = response.split("<\\|>");
					if (parts.length > 1) {
						result = parts[1];
					}
				}
				onFinished(result);
			}

			@Override
			public void onError(VolleyError error) {
				requester.showErrorToast(error);
				onFinished(null);
			}
		});
	}
}
