// Stand-in for the Umeng social share config: the stand-in signs in nowhere, so it keeps no handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Share settings. */
public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** No sign-in screen is started, so no activity result belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
