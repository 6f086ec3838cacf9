/*
 * Decrements the count in the number box, treating unparsable text as 1, and moves the cursor to
 * the end after rewriting.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class SendGiftMinusListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftMinusListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.quantity = Utils.parseInt(activity.numberInput.getText().toString().trim());
		} catch (Exception e) {
			activity.quantity = 1;
		}

		// Example: 3 becomes 2 and 1 stays 1; 0 is written back and then turned into 1 by the text
		// watcher.
		if (activity.quantity > 1) {
			activity.quantity -= 1;
		}

		activity.numberInput.setText(activity.quantity + "");
		activity.numberInput.setSelection(activity.numberInput.getText().toString().trim().length());
	}
}
