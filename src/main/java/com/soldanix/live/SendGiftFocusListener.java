/*
 * When the number box loses focus while empty or holding only spaces, it is filled with 1 so the
 * count does not stay blank.
 */
package com.soldanix.live;

import android.view.View;

class SendGiftFocusListener implements View.OnFocusChangeListener {

	final SendGiftActivity activity;

	SendGiftFocusListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.numberInput.getText().toString().trim().length() == 0) {
			activity.numberInput.setText("1");
		}
	}
}
