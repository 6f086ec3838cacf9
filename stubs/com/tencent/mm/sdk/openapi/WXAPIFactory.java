// Stand-in for the WeChat SDK's factory: the handle it makes accepts registration and talks to nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Makes the WeChat handle for an app id. */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}
		};
	}
}
