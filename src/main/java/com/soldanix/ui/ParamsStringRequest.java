package com.soldanix.ui;

import com.soldanix.simulatetrade.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

class ParamsStringRequest extends com.android.volley.toolbox.StringRequest {

    final NetworkRequester owner;
    /**
     * This is a raw Map, so every key and value is cast to String when logged. A non-String entry
     * throws ClassCastException.
     */
    final Map params;

    ParamsStringRequest(NetworkRequester owner,
    		int method, 
    		String url, 
    		com.android.volley.Response.Listener<String> listener,
    		com.android.volley.Response.ErrorListener errorListener,
    		Map<String, String> params) {
        super(method, url, listener,errorListener);
        this.owner = owner;
        this.params = params;
    }

	// supplies the POST parameters, logging each one
	@Override
	protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
			// params must not be null. Only the keys are logged, never the values. The same map instance is
			// returned unchanged.
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				String val = (String) entry.getValue();
				LogUtil.log("=== "+owner.tag+" ==参数=", key+" ---> "+(val == null ? "null" : "***"));
			}
		return params;
	}
}
