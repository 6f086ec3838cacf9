package com.soldanix.widget.chart;

import android.content.res.Resources;

/**
 * Unit helpers for the charts.
 */
public final class ChartUtils {

	private ChartUtils() {
	}

	/** Pixels for the given dp on this device's screen. */
	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
