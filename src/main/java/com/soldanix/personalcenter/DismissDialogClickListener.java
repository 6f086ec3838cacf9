/*
 * Closes the nickname edit dialog when its cancel button is tapped, dropping whatever was typed
 * without sending a request.
 */
package com.soldanix.personalcenter;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final NicknameDialog owner;
    final Dialog dialog;

    DismissDialogClickListener(NicknameDialog nicknameDialog, Dialog dialog) {
        owner = nicknameDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
