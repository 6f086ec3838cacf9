package com.soldanix.ui;

import com.soldanix.simulatetrade.util.LogUtil;

class ParamsResponseListener implements com.a.a.r.b_2<String> {

    final NetworkRequester owner;
    final NetworkRequester.RequestCallback callback;

    ParamsResponseListener(NetworkRequester owner, NetworkRequester.RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	public void a(String response) {
	 	LogUtil.log("=== "+owner.tag+" ==返回值=", "===  "+response+"  ===");
		// An exception from onSuccess is printed and swallowed. onError is not called in that
		// case.
		try {
		    callback.onSuccess(response); 
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
}
