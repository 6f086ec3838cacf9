/*
 * Acts on the result code saved by the last sell request. Code 1 goes to MncgActivity and code 2
 * to RevokeActivity; each uses CLEAR_TOP and closes the sell screen. Any other code leaves the
 * screen as it is.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class SellNextClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellNextClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.selectedIndex == 1){
			Intent intent = new Intent(activity, MncgActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}else if(activity.selectedIndex == 2){
			Intent intent = new Intent(activity, RevokeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
