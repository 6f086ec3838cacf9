/*
 * Opens ChongzhiActivity from the gift screen without finishing it, so Back returns to the gift
 * being sent.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ChongzhiActivity;

class SendGiftRechargeListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftRechargeListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ChongzhiActivity.class);
		activity.startActivity(i);
	}
}
