/*
 * Dismisses the dialog passed to its constructor when its view is clicked; the
 * MyInvitationActivity reference is only stored.
 */
package com.soldanix.personalcenter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final MyInvitationActivity activity;
	final Dialog dialog;

	public DismissDialogListener(MyInvitationActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
