/*
 * Empties the keyboard's field on click; the popup stays open and the mode is unchanged.
 */
package com.soldanix.ui;

import android.view.View;

class DigitClearListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    DigitClearListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View v) {
        keyboard.editText.setText("");
    }
}
