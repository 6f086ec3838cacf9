/*
 * Parses a paged response for DaijinquanActivity into its items list and redraws the activity's
 * adapter. Status, page check and list-state handling match the other list callbacks. All rows sit
 * in field 6 and split on "<~>". Each row splits into columns on "<^>" with limit -1.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class DaijinquanCallback implements NetworkRequester.RequestCallback {

	final DaijinquanActivity activity;

	DaijinquanCallback(DaijinquanActivity daijinquanactivity) {
		activity = daijinquanactivity;
	}

	@Override
	public void onSuccess(String response) {
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (!TextUtils.isEmpty(response)) {

			String fields[] = response.split("<\\|>");
			if (fields[0].equals("1")) {
				if (activity.page == 1) {
					activity.listView.setPullLoadEnable(true);
					activity.items.clear();
				}
				if (activity.page == Utils.parseInt(fields[2])) {
					activity.listView.setPullLoadEnable(false);
				}
				// A response with six or fewer fields gives no rows. The page still advances, but
				// nothing is added.
				String rows[] = fields.length > 6 ? fields[6].split("<~>") : new String[0];
				int i = 0;
				while (i < rows.length) {
					// The -1 limit keeps trailing empty columns. "a<^>b<^><^>" yields four
					// columns, two of them empty, so a row with blank final columns still passes
					// the check below.
					String columns[] = rows[i].split("<\\^>", -1);
					// Rows with fewer than four columns are skipped.
					if (columns.length > 3) {
						activity.items.add(columns);
					}
					i++;
				}
				// page advances only on a "1" status, so the next load-more asks for the following
				// page.
				activity.page++;
			} else {
				ToastUtils.showShortToast(activity, fields[1]);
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
