/*
 * Shows balance plus frozen amount in the gift screen's balance view whenever account amounts
 * update, e.g. 100.0 and 20.0 show 120.0.
 */
package com.soldanix.live;

import com.soldanix.ui.AccountBase;

class SendGiftSliderListener extends AccountBase {

	final SendGiftActivity activity;

	SendGiftSliderListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAmountsUpdated(float balance, float freezed) {
		activity.balanceView.setText((balance + freezed) + "");
	}
}
