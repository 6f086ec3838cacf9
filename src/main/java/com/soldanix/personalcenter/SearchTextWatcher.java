package com.soldanix.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the users again from page 1 on each change of the search text; an empty text sends
 * no search.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchFollowUserActivity activity;

	SearchTextWatcher(SearchFollowUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.length() > 0) {
			activity.pageIndex = 1;
			activity.searchUsers(text);
		}
	}
}
