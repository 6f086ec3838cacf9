package com.soldanix.live;

import com.soldanix.simulatetrade.util.LogUtil;

/**
 * Logs the daily request's reply; nothing else reads it.
 */
class LogResponseCallback implements com.b.a.b.a.c_2 {

	final LiveOpinionWebFragment fragment;
	
	LogResponseCallback(LiveOpinionWebFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void a(com.b.a.b.a.d request, byte[] body, int statusCode,
			String message) {
		LogUtil.log("resCon",message+"___");
	}

}
