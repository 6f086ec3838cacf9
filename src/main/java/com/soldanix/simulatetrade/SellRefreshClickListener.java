package com.soldanix.simulatetrade;

import android.view.View;

class SellRefreshClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellRefreshClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Manual refresh asks the activity to request the quote again.
		activity.requestQuote();
	}
}
