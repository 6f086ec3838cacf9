/*
 * Closes the keyboard's popup on click, leaving the field's text and the mode unchanged.
 */
package com.soldanix.ui;

import android.view.View;

class DigitCancelListener implements View.OnClickListener {
    final KeyboardPopup  keyboard;

    DigitCancelListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View v) {
        keyboard.dismiss();
    }
}
