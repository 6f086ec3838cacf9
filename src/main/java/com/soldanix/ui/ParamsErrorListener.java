/*
 * Handles a failed POST from requestWithParams: it logs the message, shows the toast for the error
 * type, then passes the error to the callback, without catching exceptions from onError.
 */
package com.soldanix.ui;

import com.soldanix.simulatetrade.util.LogUtil;

class ParamsErrorListener implements com.android.volley.Response.ErrorListener {

    final NetworkRequester owner;
    final NetworkRequester.RequestCallback callback;

    ParamsErrorListener(NetworkRequester owner, NetworkRequester.RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	    LogUtil.log("数据请求失败",error.getMessage()+" ===");
	    owner.showErrorToast(error);
		callback.onError(error);
	}
	
}
