/*
 * Parses the paged record response for RecordListFragment, appends rows to its items and redraws
 * its adapter. The response splits on "<|>" into a status flag, a message, a page check at field 2
 * and rows in field 5. Rows split on "<~>" and columns on "<^>". Success and error both hide the
 * loading view and end the list's refresh and load-more states.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class RecordListCallback implements NetworkRequester.RequestCallback {

	final RecordListFragment fragment;

	RecordListCallback(RecordListFragment recordlistfragment) {
		fragment = recordlistfragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (!TextUtils.isEmpty(response)) {

			String fields[] = response.split("<\\|>");
			if (fields[0].equals("1")) {
				if (fragment.page == 1) {
					fragment.listView.setPullLoadEnable(true);
					fragment.items.clear();
				}
				if (fragment.page == Utils.parseInt(fields[2])) {
					fragment.listView.setPullLoadEnable(false);
				}
				// Six or more fields are needed for rows. A shorter successful response adds
				// nothing but still advances page.
				String rows[] = fields.length > 5 ? fields[5].split("<~>") : new String[0];
				String columns[];
				int i = 0;
				int j = rows.length;
				while (i < j) {
					// With no limit, trailing empty columns are dropped, so "t<^>5<^>" yields two
					// columns. A row that ends up with one column is skipped.
					columns = rows[i].split("<\\^>");
					if (columns.length > 1) {
						fragment.items.add(columns);
					}
					i++;
				}
				fragment.page++;
			} else {
				// The toast uses the fragment's host activity as its context.
				ToastUtils.showShortToast(fragment.getActivity(), fields[1]);
			}
			// Runs after both branches, so the adapter's getCount re-evaluates its empty view even
			// on a failed status.
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(VolleyError error) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

}
