package com.soldanix.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Shares only the text through the owner, then closes the dialog that holds this button.
 */
class ActionTextClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final ShareHelper owner;

    ActionTextClickListener(ShareHelper shareHelper, String string, Dialog dialog2) {
    	super();
        owner = shareHelper;
        text = string;
        dialog = dialog2;
    }

    @Override
	public void onClick(View v) {
        owner.shareText(text);
        dialog.dismiss();
    }
}
