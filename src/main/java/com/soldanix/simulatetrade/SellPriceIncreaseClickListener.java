/*
 * Raises the sell price field by one cent and writes it with two decimals.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class SellPriceIncreaseClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellPriceIncreaseClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		float f = Utils.parseFloat(activity.priceEdit.getText().toString().trim());
		// A negative value is clamped to 0 first, so -5 becomes 0.01.
		if(f < 0)
			f = 0;
		f += 0.01;
		activity.priceEdit.setText(String.format("%.2f", f));
	}
}
