/*
 * Click handler that only dismisses the dialog it was built with, without sharing anything.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.view.View;

class ShareDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ShareHelper owner;

    ShareDismissClickListener(ShareHelper shareHelper, Dialog dialog2) {
    	super();
        owner = shareHelper;
        dialog = dialog2;
    }

    @Override
	public void onClick(View v) {
        dialog.dismiss();
    }
}
