package com.soldanix.blog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many of the comment's 140 characters are left; the edit's length filter keeps the
 * text within them.
 */
class CommentTextWatcher implements TextWatcher {
	final BlogActivity activity;
	final TextView counter;

	CommentTextWatcher(BlogActivity activity, TextView counter) {
		this.activity = activity;
		this.counter = counter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		counter.setText("" + (140 - s.length()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
