/*
 * Opens ChongzhiActivity on top of CBGDingyueActivity; the current screen stays open, so returning
 * from it lands back here.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ChongzhiActivity;

class RechargeClickListener implements View.OnClickListener {

	final CBGDingyueActivity activity;
	
	RechargeClickListener(CBGDingyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChongzhiActivity.class);
		activity.startActivity(intent);
	}

}
