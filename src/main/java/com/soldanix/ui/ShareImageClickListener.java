package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Passes the text and the bitmap captured at construction to sendImageShare, then closes the
 * dialog.
 */
class ShareImageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final Bitmap image;
    final ShareHelper owner;

    ShareImageClickListener(ShareHelper shareHelper, String string, Bitmap bitmap, Dialog dialog2) {
    	super();
        owner = shareHelper;
        text = string;
        image = bitmap;
        dialog = dialog2;
    }

    @Override
	public void onClick(View v) {
        owner.sendImageShare(text, image);
        dialog.dismiss();
    }
}
