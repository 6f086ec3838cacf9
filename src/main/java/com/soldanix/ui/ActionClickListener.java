/*
 * Click handler for a dialog button that shares its captured text together with the helper's
 * shareImage, which is read at click time rather than at construction, then dismisses the dialog.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final ShareHelper owner;

    ActionClickListener(ShareHelper shareHelper, String text, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        owner.shareContent(text, owner.shareImage);
        dialog.dismiss();
    }
}
