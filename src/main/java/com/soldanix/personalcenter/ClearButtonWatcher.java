package com.soldanix.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows an input's clear button while the input holds text and hides it when it is empty.
 */
class ClearButtonWatcher implements TextWatcher {
	final View clearButton;

	ClearButtonWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
