package com.soldanix.simulatetrade;

import android.view.View;

class SellRefreshClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellRefreshClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The confirm button of the sell dialog sends the order.
		activity.submitOrder();
	}
}
