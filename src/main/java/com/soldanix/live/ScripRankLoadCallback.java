/*
 * Parses a rank page for LiveScripRankActivity and appends its rows to rankList, advancing the
 * activity's page counter on each success. The body is split on <|>: field 0 is a status flag,
 * field 1 a message shown on failure, and fields from index 4 on are rows split on <~>.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class ScripRankLoadCallback implements NetworkRequester.RequestCallback {

	final LiveScripRankActivity activity;

	ScripRankLoadCallback(LiveScripRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// Loading view and both pull indicators end first, so they close even when the body is
		// empty.
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (!TextUtils.isEmpty(result)) {
			String res[] = result.split("<\\|>");
			if (res[0].equals("1")) {
				// Page 1 means a fresh load, so old rows are cleared and load-more is enabled
				// again; later pages only append.
				if (activity.page == 1) {
					// 下拉刷新，更新
					activity.listView.setPullLoadEnable(true);
					activity.rankList.clear();
				}

				for (int i = 4; i < res.length; i++) {
					String li[] = res[i].split("<~>");
					// Segments with a single field, such as an empty string, are dropped.
					if (li.length > 1) {
						activity.rankList.add(li);
					}
				}
				activity.page++;
			} else {
				ToastUtils.showShortToast(activity, res[1]);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
