/*
 * Applies a choice from PostListActivity's sort popup: the popup is closed and dropped, sortType
 * is set, and a list refresh starts.
 */
package com.soldanix.bbs;

import android.view.View;
import android.widget.AdapterView;

class PostListSortSelectListener implements AdapterView.OnItemClickListener {
	final PostListActivity activity;

	PostListSortSelectListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.sortPopup.dismiss();
		this.activity.sortPopup = null;
		// Positions are 0-based, so the first option gives sortType 1.
		this.activity.sortType = (position + 1);
		this.activity.listView.startRefresh();
	}
}
