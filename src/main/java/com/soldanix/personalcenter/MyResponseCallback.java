/*
 * Handles the paged reply for MyResponseActivity. It stops the loading and pull states, appends
 * parsed rows to activity.responses on success and notifies the adapter. Every onSuccess then
 * shows or hides emptyView based on the adapter count.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class MyResponseCallback implements NetworkRequester.RequestCallback {
	private final MyResponseActivity activity;

	MyResponseCallback(MyResponseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultString) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();

		if (TextUtils.isEmpty(resultString)) {
			if (activity.adapter.getCount() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
		} else {
			String[] result = resultString.split("<\\|>");
			if (result[0].equals("1")) {
				// page 0 means a refresh or an empty list, so responses is cleared and load-more
				// enabled before new rows are added.
				if (activity.page == 0) {
					activity.responses.clear();
					activity.listView.setPullLoadEnable(true);
				}
				// Field 2 parsed as 0 turns load-more off.
				if (Utils.parseInt(result[2]) == 0) {
					activity.listView.setPullLoadEnable(false);
				}

				// Rows in field 5 are split on "<~>" and their fields on "<^>"; when field 5 is
				// missing, no rows are added and no index error occurs.
				String[] lines = result.length > 5 ? result[5].split("<~>") : new String[0];
				for (int i = 0; i < lines.length; i++) {
					String[] items = lines[i].split("<\\^>");
					// Rows with fewer than two fields are skipped; ResponseItemClickListener later
					// reads fields 0 and 1.
					if (items.length > 1) {
						activity.responses.add(items);
					}
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(activity, result[1]);
			}

			if (activity.adapter.getCount() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// On error only the loading and pull states end; the list stays as it was.
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
	}
}
