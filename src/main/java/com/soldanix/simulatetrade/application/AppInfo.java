/*
 * Reads the installed package's versionName and versionCode through PackageManager, and returns
 * null or 0 when the lookup throws. Instances supply a fixed version label, a build number, and
 * the APK file name that UpdateManager saves downloads under.
 */
package com.soldanix.simulatetrade.application;

import android.content.Context;

public class AppInfo {

	private String versionName = "7.0.0 Beta";

	private String apkName = "simstock.apk";

	public static String readVersionName(Context context) {
		String version = null;
		try {
			String pkName = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public static int readVersionCode(Context context) {
		int versionCode = 0;
		try {
			String pkName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	public int getBuildNumber() {
		return 201501031;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getApkName() {
		return apkName;
	}
}
