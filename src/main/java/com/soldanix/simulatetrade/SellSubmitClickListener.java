/*
 * Validates the sell form and copies code, price and count into the activity's pending order. It
 * then asks the user to confirm in a dialog that names the price, count and stock.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class SellSubmitClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellSubmitClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.validateInput()){
			activity.order.stockCode = activity.codeEdit.getText().toString().trim();
			activity.order.price = activity.priceEdit.getText().toString().trim();
			activity.order.sellCount = activity.countEdit.getText().toString().trim();
			// The price is trimmed the same way as the order field, so the dialog shows the value
			// that was stored.
			String message = String.format("您确定以【%s】卖出%s股【%s】吗？", activity.priceEdit.getText().toString().trim(),
					activity.order.sellCount,
					activity.nameText.getText());
			activity.showConfirmDialog(message);
		}
	}
}
