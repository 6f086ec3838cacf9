/*
 * Pull-to-refresh restarts at page 1, which makes onBlogListLoaded clear the list and reload the
 * header; load-more requests the current page.
 */
package com.soldanix.blog;

import com.soldanix.widget.XListView;

class MyBlogPullListener implements XListView.XListViewListener {
	
	final MyBlogListActivity activity;
	
	MyBlogPullListener(MyBlogListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadBlogs();
	}

	@Override
	public void onLoadMore() {
		activity.loadBlogs();
	}
	
}
