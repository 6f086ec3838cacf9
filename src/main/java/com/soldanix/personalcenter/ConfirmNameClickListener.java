/*
 * Checks and submits the nickname typed in NicknameDialog. The trimmed text must have at least 3
 * characters, so "  ab " gets a toast and the edit dialog stays open.
 */
package com.soldanix.personalcenter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ConfirmNameClickListener implements View.OnClickListener {

    final NicknameDialog owner;
    final EditText input;
    final Dialog dialog;

    ConfirmNameClickListener(NicknameDialog nicknameDialog, EditText edittext, Dialog dialog) {
        owner = nicknameDialog;
        input = edittext;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String name = input.getText().toString().trim();
        if (name.length() < 3) {
            Toast.makeText(owner.context, "太短啦", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            // pendingName must be stored before the request so that ChangeNameCallback can pass it
            // to the listener on success.
            owner.pendingName = name;
            owner.submitName(name);
            owner.showProgress();
        }
    }
}
