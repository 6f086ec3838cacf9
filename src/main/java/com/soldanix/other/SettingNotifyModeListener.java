/*
 * Click handler on the settings screen that opens SetNotifyModeActivity, with CLEAR_TOP closing
 * any screens above an existing instance in the task.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class SettingNotifyModeListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingNotifyModeListener (SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (View v) {
	    Intent intent = new Intent(activity, SetNotifyModeActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(intent);
	}
};
