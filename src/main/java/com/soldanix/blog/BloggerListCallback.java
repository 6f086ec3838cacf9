/*
 * Applies a blogger-list reply to BloggerListActivity: stops both pull indicators and hides the
 * loading view, then on success parses records and advances the page.
 */
package com.soldanix.blog;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class BloggerListCallback implements NetworkRequester.RequestCallback{
	
	final BloggerListActivity activity;

	BloggerListCallback(BloggerListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(String data) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.loadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(data)) {
			String[] st= data.split("<\\|>");
			if (st[0].equals("1")) {
				// Page 1 is a fresh load, so old rows go and load-more is turned back on.
				if (activity.page == 1) {
					activity.bloggers.clear();
					activity.listView.setPullLoadEnable(true);
				}
				// Field 2 is the last page number; e.g. page 3 with field 2 equal to 3 disables
				// load-more.
				if (activity.page == Utils.parseInt(st[2])) {
					activity.listView.setPullLoadEnable(false);
				}
				// Records start at field 4 and use "<~>" between values; pieces with a single
				// value are skipped.
				for (int i = 4; i < st.length; i++) {
					String[] s = st[i].split("<~>");
					if (s.length > 1) {
						activity.bloggers.add(s);
					}
				}
				activity.page++;
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(activity, st[1]);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.loadingView.setVisibility(View.GONE);
	}

}
