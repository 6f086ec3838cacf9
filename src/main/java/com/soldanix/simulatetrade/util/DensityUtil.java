package com.soldanix.simulatetrade.util;

import android.app.Activity;
import android.content.Context;

/**
 * Converts dp to pixels and reads screen and status bar sizes.
 */
public class DensityUtil {

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		// Read from the system dimension, so it is right in onCreate, before the first layout.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
