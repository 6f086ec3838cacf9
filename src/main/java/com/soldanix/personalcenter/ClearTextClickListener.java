/*
 * Empties NicknameDialog's name input when its clear button is tapped. Setting the text also fires
 * the input's text watchers.
 */
package com.soldanix.personalcenter;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {

    final NicknameDialog owner;
    final EditText input;

    ClearTextClickListener(NicknameDialog nicknameDialog, EditText edittext) {
        owner = nicknameDialog;
        input = edittext;
    }

    @Override
    public void onClick(View view) {
        input.setText("");
    }
}
