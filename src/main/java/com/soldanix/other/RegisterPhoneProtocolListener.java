/*
 * Click handler on the register screen that opens ProtocolActivity with the integer extra "id" set
 * to 2, where the about screen passes 3.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ProtocolActivity;

class RegisterPhoneProtocolListener implements View.OnClickListener {
	final RegisterPhoneActivity activity;
	RegisterPhoneProtocolListener (RegisterPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent (activity, ProtocolActivity.class);
		intent.putExtra ("id", 2);
		activity.startActivity (intent);
	}
	
}
