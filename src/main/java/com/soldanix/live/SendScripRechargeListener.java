/*
 * Opens ChongzhiActivity from SendScripActivity when its recharge control is clicked, leaving the
 * current screen on the back stack.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ChongzhiActivity;

class SendScripRechargeListener implements View.OnClickListener {

	final SendScripActivity activity;

	SendScripRechargeListener(SendScripActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ChongzhiActivity.class));
	}
}
