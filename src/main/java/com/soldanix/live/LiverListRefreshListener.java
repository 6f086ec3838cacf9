/*
 * Drives paging of the liver list: pull-down refresh does nothing, and load-more picks the search
 * request or the plain list request.
 */
package com.soldanix.live;

import android.widget.EditText;

import com.soldanix.widget.XListView;

class LiverListRefreshListener implements XListView.XListViewListener {

	final LiverListActivity activity;
	final EditText inputEdit;

	LiverListRefreshListener(LiverListActivity activity, EditText inputEdit) {
		this.activity = activity;
		this.inputEdit = inputEdit;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The length check uses the untrimmed text, so a box holding only spaces takes the search
		// path with an empty trimmed query.
		if (inputEdit.getText().toString().length() > 0) {
			activity.loadSearchResults(inputEdit.getText().toString().trim());
		} else {
			activity.loadLivers();
		}
	}

}
