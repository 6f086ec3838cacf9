/*
 * Appends the clicked button's label to the field through appendChar, so that method's length
 * limit applies; the clicked view must be a Button.
 */
package com.soldanix.ui;

import android.view.View;
import android.widget.Button;

class CharKeyListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    CharKeyListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View view) {
        Button btn = (Button)view;
        keyboard.appendChar(btn.getText().toString());
    }
}
