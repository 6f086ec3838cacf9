/*
 * Shared static values: integer mode codes 1, 2, 3, 5, 6 and 7 plus -1 for none, a numeric build
 * code, and fixed display strings. None of them are final.
 */
package com.soldanix.simulatetrade.application;

public final class AppConstants {

	public static int modeOne = 1;

	public static int modeTwo = 2;

	public static int modeThree = 3;

	public static int modeFive = 5;

	public static int modeSix = 6;
	public static int modeSeven = 7;

	public static int modeNone = -1;

	public static int buildDateCode = 20120701;

	public static String bankName = "浦发银行";

	public static String msgLoadingData = "正在下载数据,请稍后...";

	public static String msgConnecting = "正在连通网络...";

}
