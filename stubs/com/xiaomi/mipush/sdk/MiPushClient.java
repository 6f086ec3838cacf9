// Stand-in for the Xiaomi push SDK's client: records what it is asked, delivers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Push registration, aliases, topics and notification settings; the public fields are what was asked, for tests. */
public class MiPushClient {

	public static String appId;
	public static String appKey;
	public static final List<String> aliases = new ArrayList<String>();
	public static final List<String> topics = new ArrayList<String>();
	public static boolean paused;
	public static int notificationType;

	private static String regId;

	/** For tests: the registration id the push server gave; null until set. */
	public static void setRegId(String id) {
		regId = id;
	}

	public static void registerPush(Context context, String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getRegId(Context context) {
		return regId;
	}

	public static void setAlias(Context context, String alias, String category) {
		if (!aliases.contains(alias)) {
			aliases.add(alias);
		}
	}

	public static void unsetAlias(Context context, String alias, String category) {
		aliases.remove(alias);
	}

	public static void subscribe(Context context, String topic, String category) {
		if (!topics.contains(topic)) {
			topics.add(topic);
		}
	}

	public static void setLocalNotificationType(Context context, int type) {
		notificationType = type;
	}

	public static void pausePush(Context context, String category) {
		paused = true;
	}

	public static void resumePush(Context context, String category) {
		paused = false;
	}
}
