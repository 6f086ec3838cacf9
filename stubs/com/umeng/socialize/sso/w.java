// Stand-in for the Umeng single-sign-on handler base (obfuscated UMSsoHandler).
package com.umeng.socialize.sso;

import android.content.Intent;

/** Sign-in handler of one platform: a = authorizeCallBack; the stand-in signs in nowhere. */
public abstract class w {

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
