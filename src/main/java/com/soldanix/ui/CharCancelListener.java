/*
 * Closes the keyboard's popup on click, leaving the field's text and the mode unchanged.
 */
package com.soldanix.ui;

import android.view.View;

class CharCancelListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    CharCancelListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View v) {
        keyboard.dismiss();
    }
}
