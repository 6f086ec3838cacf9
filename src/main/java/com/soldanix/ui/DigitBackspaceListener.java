/*
 * Removes the last character of the keyboard's field on click and moves the cursor to the new end;
 * an empty field is left as is.
 */
package com.soldanix.ui;

import android.view.View;

class DigitBackspaceListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    DigitBackspaceListener(KeyboardPopup kbd) {
        keyboard = kbd;
    }

    @Override
    public void onClick(View v) {
        String curr = keyboard.editText.getText().toString();
        int  len = curr.length();
        if ( len != 0 ) {
            String newCurr = curr.substring(0,len - 1);
            keyboard.editText.setText(newCurr);
            keyboard.editText.setSelection(newCurr.length());
        }
    }
}
