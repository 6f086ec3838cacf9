// Stand-in for the Umeng analytics agent: records nothing, does nothing.
package com.umeng.analytics;

import android.content.Context;

/** Page analytics. */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
