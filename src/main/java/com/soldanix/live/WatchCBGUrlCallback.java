/*
 * On a true result, stores the returned string in resData before calling parseLegacyData; a false
 * result changes nothing.
 */
package com.soldanix.live;

import com.soldanix.ui.WatchCheckRequest;

class WatchCBGUrlCallback implements WatchCheckRequest.OnResultListener {

	final WatchCBGActivity activity;
	
	WatchCBGUrlCallback(WatchCBGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean res, String str) {
		if (res) {
			activity.resData = str;
			activity.parseLegacyData();
		}
	}

}
