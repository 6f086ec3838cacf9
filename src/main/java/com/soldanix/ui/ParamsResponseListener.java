/*
 * Passes a POST response to the callback, logging only that a response arrived and not its body;
 * an exception thrown by onSuccess is printed and swallowed.
 */
package com.soldanix.ui;

import com.soldanix.simulatetrade.util.LogUtil;

class ParamsResponseListener implements com.android.volley.Response.Listener<String> {

    final NetworkRequester owner;
    final NetworkRequester.RequestCallback callback;

    ParamsResponseListener(NetworkRequester owner, NetworkRequester.RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	public void onResponse(String response) {
	 	LogUtil.log("=== "+owner.tag+" ==返回值=", "===  received  ===");
		try {
		    callback.onSuccess(response); 
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
}
