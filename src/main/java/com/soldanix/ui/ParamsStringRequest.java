package com.soldanix.ui;

import com.soldanix.simulatetrade.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

class ParamsStringRequest extends com.a.a.a.aa {

    final NetworkRequester owner;
    /**
     * This is a raw Map, so every key and value is cast to String when logged. A non-String entry
     * throws ClassCastException.
     */
    final Map params;

    ParamsStringRequest(NetworkRequester owner,
    		int method, 
    		String url, 
    		com.a.a.r.b_2<String> listener,
    		com.a.a.r.a_2 errorListener,
    		Map<String, String> params) {
        super(method, url, listener,errorListener);
        this.owner = owner;
        this.params = params;
    }

	// supplies the POST parameters, logging each one
	@Override
	protected Map<String, String> o() throws com.a.a.a_2 {
			// params must not be null. Every value is logged verbatim. The same map instance is
			// returned unchanged.
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				String val = (String) entry.getValue();
				LogUtil.log("=== "+owner.tag+" ==参数=", key+" ---> "+val);
			}
		return params;
	}
}
