/*
 * Click handler that opens PrivateMessageActivity with the integer "revuid" set to 556170 and the
 * display name "应用客服", with CLEAR_TOP closing any screens above an existing instance in the task.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.live.PrivateMessageActivity;

class SettingCustomerServiceListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingCustomerServiceListener (SettingActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View view) {
  		  Intent intent = new Intent (activity, PrivateMessageActivity.class);
  		  Bundle bundle = new Bundle ();
  		  bundle.putInt ("revuid", 556170);
  		  bundle.putString ("name", "应用客服");
  		  intent.putExtras (bundle);
  	      intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	      activity.startActivity (intent);
    }
};
