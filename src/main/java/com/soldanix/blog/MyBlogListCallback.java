/*
 * Forwards a successful blog-list reply to MyBlogListActivity.onBlogListLoaded; on error it only
 * stops the refresh and load-more indicators and hides the loading view, leaving page unchanged.
 */
package com.soldanix.blog;

import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class MyBlogListCallback  implements NetworkRequester.RequestCallback{

	final MyBlogListActivity activity;
	
	MyBlogListCallback(MyBlogListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(String data) {
		activity.onBlogListLoaded(data);
	}

	@Override
	public void onError(VolleyError error) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.loadingView.setVisibility(View.GONE);
	}
}
