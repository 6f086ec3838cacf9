package com.soldanix.live;

import com.soldanix.simulatetrade.util.LogUtil;

/**
 * Receives the text of a finished request (its last argument) and passes it to the page's
 * handler as message 4098.
 */
class RefreshCallbackHolder implements com.core.net.http.client.QuoteResponseListener {
	final LiveOpinionWebFragment page;

	RefreshCallbackHolder(LiveOpinionWebFragment fragment) {
		page = fragment;
	}

	@Override
	public void onResponse(com.core.net.http.client.HttpRequest request, byte[] result,
			int statusCode, String url) {
		// Set placeholder before posting 4098, because the handler reads it when that message
		// runs.
		page.placeholder = url;
		LogUtil.log("Guandian", page.placeholder + "...");
		page.postMessage(4098);
	}
}
