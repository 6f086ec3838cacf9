/*
 * When the bound view is clicked, shows the activity's progress indicator and then calls
 * submitBuy(0).
 */
package com.soldanix.live;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CBGDingyueActivity activity;
	
	RefreshClickListener(CBGDingyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgress();
		activity.submitBuy(0);
	}

}
