/*
 * Closes the popup, clears the field, runs the callback (which must be set), then opens the
 * character keyboard, so the callback sees an empty field.
 */
package com.soldanix.ui;

import android.view.View;

class DigitConfirmListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    DigitConfirmListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View v) {
        keyboard.dismiss();
        keyboard.editText.setText("");
        keyboard.callback.onConfirm();
        keyboard.showCharKeyboard();
    }
}
