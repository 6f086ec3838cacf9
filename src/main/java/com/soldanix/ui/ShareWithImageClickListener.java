/*
 * Click handler that passes its captured text and bitmap to the helper's shareWithImage, then
 * dismisses the dialog; both values are fixed when the listener is built.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class ShareWithImageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final Bitmap image;
    final ShareHelper owner;

    ShareWithImageClickListener(ShareHelper shareHelper, String text, Bitmap bitmap, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.text = text;
        image = bitmap;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        owner.shareWithImage(text, image);
        dialog.dismiss();
    }
}
