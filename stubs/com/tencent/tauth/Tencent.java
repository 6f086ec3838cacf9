// Stand-in for the QQ connect SDK's entry point: answers as a user who backs out unless a test set an answer; fetches nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

/** QQ sign-in for one app id: each request is answered with the answer a test set, else as cancelled. */
public class Tencent {

	private static boolean answerSet;
	private static Object nextAnswer;

	private final QQToken token = new QQToken();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** For tests: the next login or getUserInfo hands this value to onComplete (a UiError to onError), once. */
	public static void setNextAnswer(Object completeValue) {
		nextAnswer = completeValue;
		answerSet = true;
	}

	/** Hands the answer a test set to the listener and clears it; without one the user backed out. */
	public static void answer(IUiListener listener) {
		if (!answerSet) {
			listener.onCancel();
			return;
		}
		Object value = nextAnswer;
		answerSet = false;
		nextAnswer = null;
		if (value instanceof UiError) {
			listener.onError((UiError) value);
		} else {
			listener.onComplete(value);
		}
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		answer(listener);
		return 0;
	}

	public QQToken getQQToken() {
		return token;
	}
}
