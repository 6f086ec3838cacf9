/*
 * Click handler that sends its captured text and bitmap through the helper's sendImageShare, then
 * dismisses the dialog; both values are fixed when the listener is built.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class ShareImageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final Bitmap image;
    final ShareHelper owner;

    ShareImageClickListener(ShareHelper shareHelper, String text, Bitmap bitmap, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.text = text;
        image = bitmap;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        owner.sendImageShare(text, image);
        dialog.dismiss();
    }
}
