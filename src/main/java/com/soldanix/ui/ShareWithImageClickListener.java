package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Sends the text and the bitmap fixed at construction to shareWithImage, then closes the dialog.
 */
class ShareWithImageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final Bitmap image;
    final ShareHelper owner;

    ShareWithImageClickListener(ShareHelper shareHelper, String string, Bitmap bitmap, Dialog dialog2) {
    	super();
        owner = shareHelper;
        text = string;
        image = bitmap;
        dialog = dialog2;
    }

    @Override
	public void onClick(View v) {
        owner.shareWithImage(text, image);
        dialog.dismiss();
    }
}
