/*
 * Click handler that only calls the settings screen's checkUpdate; it clears nothing itself.
 */
package com.soldanix.other;

import android.view.View;

class SettingClearCacheListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingClearCacheListener (SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (View v) {
		activity.checkUpdate ();
	}
};
