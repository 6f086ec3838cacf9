/*
 * Click handler on the settings screen that opens AboutActivity, with CLEAR_TOP closing any
 * screens above an existing instance in the task.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class SettingAboutListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingAboutListener (SettingActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View view) {
    	  Intent intent = new Intent (activity, AboutActivity.class);
	      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      activity.startActivity(intent);
    }
};
