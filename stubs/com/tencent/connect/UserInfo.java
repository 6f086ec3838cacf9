// Stand-in for the QQ connect SDK's user-info request: answers like Tencent.login, fetches nothing.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/** Asks for the signed-in QQ user's profile. */
public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		Tencent.answer(listener);
	}
}
