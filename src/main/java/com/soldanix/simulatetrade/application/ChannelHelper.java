package com.soldanix.simulatetrade.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelHelper {

	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	/**
	 * The channel, or defaultChannel when the manifest names none.
	 */
	public static String getChannel(Context context, String defaultChannel) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				Object channel = metaData.get(CHANNEL_KEY);
				if (channel != null && channel.toString().length() > 0) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defaultChannel;
	}
}
