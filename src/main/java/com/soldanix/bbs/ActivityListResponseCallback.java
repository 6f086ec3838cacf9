/*
 * Applies a response to ActivityListFragment. The loading view and refresh indicators are stopped
 * on success and error alike. A "1" status then replaces or extends items; any other status shows
 * the server's message.
 */
package com.soldanix.bbs;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class ActivityListResponseCallback
		implements NetworkRequester.RequestCallback {
	final ActivityListFragment owner;

	ActivityListResponseCallback(ActivityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String data) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopRefresh();
		this.owner.listView.stopLoadMore();
		
		if (!TextUtils.isEmpty(data)) {
			// Top-level fields are split on "<|>"; field 0 is the status, and field 1 is the
			// message when the status is not "1".
			String[] result = data.split("<\\|>");
			if (result[0].equals("1")) {
				// pageOffset 0 means a fresh first page, so old rows are dropped and load-more is
				// re-enabled before field 2 can turn it off again.
				if (this.owner.pageOffset == 0) {
					this.owner.listView.setPullLoadEnable(true);
					this.owner.items.clear();
				}
				if (Utils.parseInt(result[2]) == 0) {
					this.owner.listView.setPullLoadEnable(false);
				}

				String[] activities = result[6].split("<\\~>");
				for (int i = 0; i < activities.length; i++) {
					if (TextUtils.isEmpty(activities[i]))
						continue;

					String[] activity = activities[i].split("<\\^>");
					// A record with one field or none is skipped.
					if (activity.length > 1) {
						this.owner.items.add(activity);
					}
				}
			} else {
				ToastUtils.showShortToast(owner.getHostActivity(), result[1]);
			}
			
			this.owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopRefresh();
		this.owner.listView.stopLoadMore();
	}
}
