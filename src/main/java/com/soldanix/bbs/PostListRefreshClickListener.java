/*
 * Opens PostListActivity's sort popup when the attached view is clicked.
 */
package com.soldanix.bbs;

import android.view.View;

class PostListRefreshClickListener implements View.OnClickListener {
	final PostListActivity activity;

	PostListRefreshClickListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showSortPopup();
	}
}
