package com.soldanix.simulatetrade.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; the one-argument forms log under the app's own tag.
 */
public class LogUtil {

	private static final String TAG = "simulatetrade";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void verbose(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}
}
