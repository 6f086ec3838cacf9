/*
 * Click handler that opens HelpActivity with a fixed page address under the "urlid" extra, with
 * CLEAR_TOP closing any screens above an existing instance.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SettingHelpListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingHelpListener (SettingActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View view) {
    	  Intent intent = new Intent (activity, HelpActivity.class);
    	  Bundle bundle = new Bundle ();
    	  // The address is hardcoded here, so changing the help page means editing this line.
    	  bundle.putString ("urlid", "http://s.app.example/android/ts/index.html");
	      intent.putExtras (bundle);
   		  intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
   		  activity.startActivity (intent);
    }
};
