/*
 * Positive-button handler of the gift confirmation dialog: it shows progress, strips | ^ ~ [ ]
 * from the typed message and sends the gift with the quantity the click listener stored on the
 * activity.
 */
package com.soldanix.live;

import android.view.View;

class SendGiftConfirmListener implements View.OnClickListener {

	final SendGiftSendClickListener parent;
	final String message;

	SendGiftConfirmListener(SendGiftSendClickListener parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		parent.activity.showProgress();
		parent.activity.pendingRemark = message;
		// These characters appear in the separators this package splits responses on, such as <|>,
		// <^> and <~>; for example a|b~c is sent as abc.
		parent.activity.pendingRemark = parent.activity.pendingRemark.replace("|", "");
		parent.activity.pendingRemark = parent.activity.pendingRemark.replace("^", "");
		parent.activity.pendingRemark = parent.activity.pendingRemark.replace("~", "");
		parent.activity.pendingRemark = parent.activity.pendingRemark.replace("[", "");
		parent.activity.pendingRemark = parent.activity.pendingRemark.replace("]", "");
		parent.activity.sendGift(parent.activity.multiplier, parent.activity.pendingRemark);
	}
}
