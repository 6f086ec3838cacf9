/*
 * Keeps ChangeQianmingActivity's remaining-character counter in step with the signature input and
 * cuts the text to 20 characters. onTextChanged records the length and text, and afterTextChanged
 * then uses them.
 */
package com.soldanix.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

class SignatureTextWatcher implements TextWatcher {

	final ChangeQianmingActivity activity;
	int length;
	CharSequence text;

	SignatureTextWatcher(ChangeQianmingActivity changeQianmingActivity) {
		activity = changeQianmingActivity;
		length = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		length = s.length();
		text = s;
		// A 23-character paste briefly shows -3. The truncating setText below then runs this
		// method again and shows 0.
		activity.countView.setText((20 - length) + "");
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (length > 20) {
            text = text.subSequence(0, 20);    
            activity.qianmingEdit.setText(text.toString());
            activity.qianmingEdit.setSelection(20);  
		}
	}
}
