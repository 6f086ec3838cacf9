/*
 * Pull-to-load callbacks for the user list. Loading more repeats the search with the field's
 * trimmed text, while refresh does nothing.
 */
package com.soldanix.simulatetrade;

import android.widget.EditText;

import com.soldanix.widget.XListView;

class UserListLoadListener implements XListView.XListViewListener {

	final SearchUserActivity activity;
	final EditText searchText;

	UserListLoadListener(SearchUserActivity searchUserActivity,
			EditText editText) {
		this.activity = searchUserActivity;
		this.searchText = editText;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.searchUsers(searchText.getText().toString().trim());
	}

}
