/*
 * Keeps one boolean flag per message type in the user preferences, under the key "msg" followed by
 * the type number, so type 101 is stored as "msg101".
 */
package com.soldanix.push;

import com.soldanix.simulatetrade.util.SharedPrefs;

public class PushSettings {

	public static boolean isMessageOn(int type) {
		return SharedPrefs.getInstance().getUserPrefs().getBoolean("msg" + type, false);
	}

	/**
	 * True when at least one of the four known types, 100 to 103, has its flag set; a key never
	 * written reads as false.
	 */
	public static boolean hasAnyMessage() {
		return SharedPrefs.getInstance().getUserPrefs().getBoolean("msg" + MSG_TYPE_1, false)
				|| SharedPrefs.getInstance().getUserPrefs().getBoolean("msg" + MSG_TYPE_2, false)
				|| SharedPrefs.getInstance().getUserPrefs().getBoolean("msg" + MSG_TYPE_3, false)
				|| SharedPrefs.getInstance().getUserPrefs().getBoolean("msg" + MSG_TYPE_4, false);
	}

	public static void enableMessage(int type) {
		SharedPrefs.getInstance().putUserData("msg" + type, true);
	}

	public static void disableMessage(int type) {
		SharedPrefs.getInstance().putUserData("msg" + type, false);
	}

	public static final int	MSG_TYPE_1	= 100;
	public static final int	MSG_TYPE_2	= 101;
	public static final int	MSG_TYPE_3	= 102;
	public static final int	MSG_TYPE_4	= 103;

}
