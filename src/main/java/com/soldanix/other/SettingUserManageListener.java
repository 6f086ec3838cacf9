/*
 * Click handler on the settings screen that opens UserManageActivity without finishing the
 * settings screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class SettingUserManageListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingUserManageListener (SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (View v) {
		Intent intent = new Intent (activity, UserManageActivity.class);
		activity.startActivity (intent);
	}
};
