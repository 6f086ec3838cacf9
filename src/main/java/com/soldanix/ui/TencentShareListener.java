/*
 * Click handler that shares its captured text and image to the TENCENT platform and then dismisses
 * the dialog.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class TencentShareListener implements View.OnClickListener {
	
    final Dialog dialog;
    final String text;
    final Bitmap image;
    final ShareHelper owner;

    TencentShareListener(ShareHelper shareHelper, String text, Bitmap bitmap, Dialog dialog) {
    	super();
        owner = shareHelper;
        this.text = text;
        image = bitmap;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        // The SSO handler is set on the shared social config before share runs so that the call
        // can use it; each click installs a new handler.
        owner.socialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.TencentWBSsoHandler());
        owner.share(com.umeng.socialize.bean.SHARE_MEDIA.TENCENT, text, image);
        dialog.dismiss();
    }
}
