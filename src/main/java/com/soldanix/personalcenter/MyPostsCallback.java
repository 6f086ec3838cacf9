/*
 * Handles the paged reply for MyPostsActivity. It ends the loading and pull states and, on
 * success, parses rows into postAdapter. Each onSuccess branch finishes by showing emptyView when
 * the adapter holds no items.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class MyPostsCallback implements NetworkRequester.RequestCallback {
	final MyPostsActivity activity;

	MyPostsCallback(MyPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultString) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();

		if (TextUtils.isEmpty(resultString)) {
			if (activity.postAdapter.getCount() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
		} else {
			String[] result = resultString.split("<\\|>");
			if (result[0].equals("1")) {
				// pageIndex 0 marks a fresh load, set on refresh or when the list was empty, so
				// old items are cleared and load-more is turned back on.
				if (activity.pageIndex == 0) {
					activity.postAdapter.clearItems();
					activity.listView.setPullLoadEnable(true);
				}
				// Field 2 parsed as 0 turns load-more off; any other value leaves it unchanged.
				if (Utils.parseInt(result[2]) == 0) {
					activity.listView.setPullLoadEnable(false);
				}

				// The adapter parses field 5 itself, so this branch expects the reply to have at
				// least six fields.
				activity.postAdapter.parseItems(result[5]);
				activity.postAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(activity, result[1]);
			}

			if (activity.postAdapter.getCount() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// Errors end the pull states but leave the items and emptyView as they were.
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
	}

}
