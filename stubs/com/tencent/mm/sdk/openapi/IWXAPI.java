// Stand-in for the WeChat SDK's API handle.
package com.tencent.mm.sdk.openapi;

/** The app's handle on WeChat. */
public interface IWXAPI {

	boolean registerApp(String appId);
}
