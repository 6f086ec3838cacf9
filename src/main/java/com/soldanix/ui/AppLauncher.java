package com.soldanix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts another installed app by its package name; the constructor throws when the app can't be
 * launched, so callers fall back to a web page or the market.
 */
public class AppLauncher {

	public AppLauncher(Activity activity, String packageName) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			throw new ActivityNotFoundException(packageName + " is not installed");
		}
		activity.startActivity(intent);
	}
}
