// Stand-in for the Umeng social share config: the stand-in signs in nowhere, so it keeps no handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.w;

/** Share settings: a(w) = setSsoHandler, a(int) = getSsoHandler(requestCode). */
public class SocializeConfig {

	public void a(w handler) {
	}

	/** No sign-in screen is started, so no activity result belongs to a handler. */
	public w a(int requestCode) {
		return null;
	}
}
