/*
 * Restarts the user search on each edit. It calls the loading helper's cancle, resets paging to 1
 * and turns load-more off. Empty text removes the header and clears the user list; otherwise a
 * search runs with the trimmed text.
 */
package com.soldanix.simulatetrade;

import android.text.Editable;
import android.text.TextWatcher;

class UserSearchWatcher implements TextWatcher {
	final SearchUserActivity activity;

	UserSearchWatcher(SearchUserActivity searchUserActivity) {
		this.activity = searchUserActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.getLoadingHelper().cancle();
		activity.page = 1;
		activity.listView.setPullLoadEnable(false);
		if (s.toString().trim().length() == 0) {
			activity.listView.removeHeaderView(activity.header);
			activity.users.clear();
			activity.adapter.notifyDataSetChanged();
			// headerAdded is reset because the header view was just removed from the list.
			activity.headerAdded = false;
		} else {
			activity.searchUsers(s.toString().trim());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
