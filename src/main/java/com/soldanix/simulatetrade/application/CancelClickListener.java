/*
 * Negative-button handler for UpdateManager's progress dialog. It dismisses the dialog and sets
 * cancelled, which the download loop checks after each chunk it writes.
 */
package com.soldanix.simulatetrade.application;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UpdateManager updater;

	CancelClickListener(final UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
	}
}
