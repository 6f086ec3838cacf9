/*
 * Increments the count in the number box by one, treating unparsable text as 1 so the result is 2,
 * and then places the cursor after the new digits.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class SendGiftPlusListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftPlusListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.quantity = Utils.parseInt(activity.numberInput.getText().toString().trim());
		} catch (Exception e) {
			activity.quantity = 1;
		}

		activity.quantity += 1;

		activity.numberInput.setText(activity.quantity + "");
		activity.numberInput.setSelection(activity.numberInput.getText().toString().trim().length());
	}
}
