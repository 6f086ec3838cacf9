/*
 * Keeps the gift quantity and the total price in step with the number box while the user types.
 * onTextChanged stores the new text and afterTextChanged parses it, relying on TextWatcher calling
 * them in that order.
 */
package com.soldanix.live;

import android.text.Editable;
import android.text.TextWatcher;

import com.soldanix.simulatetrade.util.Utils;

class SendGiftCountWatcher implements TextWatcher {

	final SendGiftActivity activity;
	CharSequence currentText;

	SendGiftCountWatcher(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// An emptied box counts as quantity 1 for the price but is left empty so the user can
			// keep typing.
			if (currentText.length() == 0) {
				activity.quantity = 1;
				activity.totalPriceView.setText((activity.quantity * activity.gift.getPrice()) + "");
				return;
			}

			activity.quantity = Utils.parseInt(String.valueOf(currentText));
		} catch (Exception e) {
			activity.quantity = 0;
		}

		// Zero or unparsable input is reset to 1 in the box; that setText fires this watcher
		// again, which then sees 1 and only updates the price.
		if (activity.quantity == 0) {
			activity.quantity = 1;
			activity.numberInput.setText("1");
			activity.numberInput.setSelection(1);
		}

		activity.totalPriceView.setText((activity.quantity * activity.gift.getPrice()) + "");
	}
}
