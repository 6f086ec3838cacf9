/*
 * Receives the reply to LiveOpinionWebFragment's once-a-day room request and only logs its message
 * text; the status and body are not examined.
 */
package com.soldanix.live;

import com.soldanix.simulatetrade.util.LogUtil;

class LogResponseCallback implements com.core.net.http.client.QuoteResponseListener {

	final LiveOpinionWebFragment fragment;
	
	LogResponseCallback(LiveOpinionWebFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onResponse(com.core.net.http.client.HttpRequest request, byte[] body, int statusCode,
			String message) {
		LogUtil.log("resCon",message+"___");
	}

}
