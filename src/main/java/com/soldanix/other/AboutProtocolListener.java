/*
 * Click handler for the about screen that opens ProtocolActivity with the integer extra "id" set
 * to 3, where the register screen's protocol link passes 2.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ProtocolActivity;

class AboutProtocolListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutProtocolListener (AboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent (activity, ProtocolActivity.class);
		intent.putExtra ("id", 3);
		activity.startActivity (intent);
	}
	
}
