/*
 * Lowers the sell price field by one cent and writes it with two decimals.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class SellPriceDecreaseClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellPriceDecreaseClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		float f = Utils.parseFloat(activity.priceEdit.getText().toString().trim());
		// A price of zero or less, including text that parses to zero, is reset to "0"; otherwise
		// 10.00 becomes 9.99.
		if (f <= 0) {
			activity.priceEdit.setText("0");
		} else {
			activity.priceEdit.setText(String.format("%.2f", (float) (f - 0.01)));
		}
	}
}
