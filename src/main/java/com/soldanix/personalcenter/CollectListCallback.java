/*
 * Parses a paged list response for CollectListActivity and merges its rows into the activity's
 * items. The response is split on "<|>". Field 0 is a status flag and field 1 a message. Field 2
 * is compared with page to decide whether load-more stays on. Rows start at field 5, and each row
 * is split on "<~>". Success and error both first hide the loading view and end the list's refresh
 * and load-more states.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class CollectListCallback implements NetworkRequester.RequestCallback {

	final CollectListActivity activity;

	CollectListCallback(CollectListActivity collectlistactivity) {
		activity = collectlistactivity;
	}

	@Override
	public void onSuccess(String content) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (!TextUtils.isEmpty(content)) {
			String[] res = content.split("<\\|>");
			if (res[0].equals("1")) {
				// 成功
				if (activity.page == 1) {
					activity.listView.setPullLoadEnable(true);
					activity.items.clear();
				}
				if (activity.page == Utils.parseInt(res[2])) {
					activity.listView.setPullLoadEnable(false);
				}
				for (int i = 5; i < res.length; i++) {
					String[] strings = res[i].split("<~>");
					// Entries that split into a single piece, such as an empty entry, are skipped.
					if (strings.length > 1) {
						activity.items.add(strings);
					}
				}
				activity.page++;
			} else {
				// A status other than "1" shows field 1 as a toast and leaves items and page
				// unchanged.
				ToastUtils.showShortToast(activity, res[1]);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
