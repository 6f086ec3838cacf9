/*
 * Click handler on the settings screen that opens PushSettingActivity without finishing the
 * settings screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class SettingPushListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingPushListener (SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (View v) {
		Intent intent = new Intent (activity, PushSettingActivity.class);
		activity.startActivity (intent);
	}
}
