/*
 * Click listener for the confirm button of the dialog that InviteSubmitCallback shows; it keeps a
 * reference to that callback.
 */
package com.soldanix.personalcenter;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

	final InviteSubmitCallback callback;

	DialogConfirmListener(InviteSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
	}

}
