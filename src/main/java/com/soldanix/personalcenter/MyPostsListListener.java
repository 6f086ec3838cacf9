/*
 * Sets MyPostsActivity.pageIndex before each load: 0 on refresh, and on load-more the id of the
 * last loaded post.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class MyPostsListListener implements XListView.XListViewListener {
	final MyPostsActivity activity;

	public MyPostsListListener(MyPostsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.loadPosts();
	}

	@Override
	public void onLoadMore() {
		// With no items loaded, it falls back to 0, which the callback treats as a fresh load.
		if (activity.postAdapter.getItems().size() == 0) {
			activity.pageIndex = 0;
		} else {
			activity.pageIndex = activity.postAdapter.getItems().getLast().id;
		}

		activity.loadPosts();
	}
}
