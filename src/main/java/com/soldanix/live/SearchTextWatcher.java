package com.soldanix.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the hosts again from page 1 on each change of the search text; an empty text shows
 * the plain list again.
 */
class SearchTextWatcher implements TextWatcher {
	final LiverListActivity activity;

	SearchTextWatcher(LiverListActivity activity) {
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
		activity.page = 1;
		String keyword = s.toString().trim();
		if (keyword.length() > 0) {
			LiverListActivity.startSearch(activity, keyword);
		} else {
			activity.loadLivers();
		}
	}
}
