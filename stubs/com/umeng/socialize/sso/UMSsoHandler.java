// Stand-in for the Umeng single-sign-on handler base.
package com.umeng.socialize.sso;

import android.content.Intent;

/** Sign-in handler of one platform; the stand-in signs in nowhere. */
public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
