/*
 * Text watcher that keeps an input at 140 characters or fewer and shows how many remain in a
 * counter view. onTextChanged records the new text and length, and afterTextChanged cuts the text
 * back when it is too long.
 */
package com.soldanix.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class LengthLimitWatcher implements TextWatcher {
	
    CharSequence text;
    final TextView counter;
    final EditText input;
    int length;
    final ShareHelper owner;

    LengthLimitWatcher(ShareHelper shareHelper, TextView textView, EditText editText) {
    	super();
        owner = shareHelper;
        counter = textView;
        input = editText;
        length = 0;
    }

    @Override
	public void afterTextChanged(Editable s) {
        // setText re-enters onTextChanged with length 140, so this branch runs only once per
        // overflow. Pasting up to 150 characters briefly shows -10, then keeps the first 140 and
        // shows 0.
        if (length > 140) {
            text = text.subSequence(0, 140);
            input.setText(text.toString());
            input.setSelection(140);
        }
    }

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        length = s.length();
        text = s;
        counter.setText(new StringBuilder().append(140 - length).toString());
    }
}
