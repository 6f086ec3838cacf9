/*
 * Click handler for a dialog button that hands its captured text to the helper's shareText and
 * then dismisses the dialog it was built with.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.view.View;

class ActionTextClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final ShareHelper owner;

    ActionTextClickListener(ShareHelper shareHelper, String text, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        owner.shareText(text);
        dialog.dismiss();
    }
}
