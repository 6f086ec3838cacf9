/*
 * Click handler for an edit-before-share dialog. On click it reads the input's current text, trims
 * surrounding whitespace, posts it with the captured platform and image through postShare, then
 * dismisses the dialog.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

class ShareEditClickListener implements View.OnClickListener {
    final Dialog dialog;
    final EditText input;
    final com.umeng.socialize.bean.SHARE_MEDIA platform;
    final Bitmap image;
    final ShareHelper owner;

    ShareEditClickListener(ShareHelper shareHelper, com.umeng.socialize.bean.SHARE_MEDIA platform, EditText editText, Bitmap bitmap, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.platform = platform;
        input = editText;
        image = bitmap;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        owner.postShare(platform, input.getText().toString().trim(), image);
        dialog.dismiss();
    }
}
