/*
 * Checked-change handler for one row of the push settings list; it rebuilds a complete
 * key-to-value map from the activity's settingItems and passes it to submitSettings.
 */
package com.soldanix.other;

import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

class PushItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PushSettingActivity.SettingsAdapter owner;
	final int position;
	PushItemCheckListener (PushSettingActivity.SettingsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

       @Override
       public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    	   // Submit every item's current state, with this item's state replaced
    	   Map<String, String> data = new HashMap<String, String> ();
    	   // Each item array holds its key at index 0 and its current value at index 2; a repeated
    	   // key keeps the later value.
    	   for (String [] f : owner.activity.settingItems)
		   data.put (f [0], f [2]);
    	   // This put comes after the loop so this row's new value wins, e.g. a stored "0" becomes
    	   // "1" when checked.
    	   data.put (owner.activity.settingItems.get (position) [0], checked ? "1" : "0");
    	   owner.activity.submitSettings (data);
       }
    };
