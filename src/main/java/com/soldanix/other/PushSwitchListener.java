/*
 * Switch handler that stores the master push toggle under the preference key "ISRECEIVEMSG"; it
 * only writes the preference and sends no request.
 */
package com.soldanix.other;

import android.widget.CompoundButton;

import com.soldanix.simulatetrade.util.SharedPrefs;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final PushSettingActivity activity;
	PushSwitchListener (PushSettingActivity activity) {
		this.activity = activity;
	}
	
       @Override
       public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    	   SharedPrefs.getInstance().putSetData ("ISRECEIVEMSG", checked);
       }
    };
