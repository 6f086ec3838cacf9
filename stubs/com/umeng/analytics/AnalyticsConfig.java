// Stand-in for the Umeng analytics config: records nothing, does nothing.
package com.umeng.analytics;

/** Analytics settings. */
public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
