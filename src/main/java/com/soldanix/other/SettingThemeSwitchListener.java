/*
 * Theme switch handler that saves the choice under the "theme" preference and restarts the
 * settings screen so it is rebuilt with the new value.
 */
package com.soldanix.other;

import android.content.Intent;
import android.widget.CompoundButton;

import com.soldanix.simulatetrade.util.SharedPrefs;

class SettingThemeSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	    final SettingActivity activity;
	    SettingThemeSwitchListener (SettingActivity activity) {
	    	this.activity = activity;
	    }

    @Override
	public void onCheckedChanged(CompoundButton compoundbutton,
			boolean ischeck) {
		SharedPrefs.getInstance().putSetData("theme", ischeck);
	    // The old screen is finished and a fresh SettingActivity started; the zero transition
	    // arguments turn off the swap animation.
	    activity.finish();
		activity.startActivity(new Intent(activity,SettingActivity.class));
		activity.overridePendingTransition(0, 0);
	}
};
