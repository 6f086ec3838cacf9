/*
 * Handles the gift list reply for GiftListFragment. It hides the loading view and ends the list's
 * refresh and load-more states, then parses the delimited reply into the fragment's items and
 * advances its page counter.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class GiftListCallback implements NetworkRequester.RequestCallback {
	final GiftListFragment outer;

	GiftListCallback(GiftListFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onError(VolleyError error) {
		outer.loadingView.setVisibility(View.GONE);
		outer.listView.stopRefresh();
		outer.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(String resultString) {
		outer.loadingView.setVisibility(View.GONE);
		outer.listView.stopRefresh();
		outer.listView.stopLoadMore();

		if (!TextUtils.isEmpty(resultString)) {
			// Reply fields are split on "<|>": field 0 is the status, field 1 a message, field 2
			// is compared with page, and field 5 holds the rows.
			String[] result = resultString.split("<\\|>");
			if (result[0].equals("1")) {
				// Page 1 replaces the list and turns load-more back on.
				if (outer.page == 1) {
					outer.listView.setPullLoadEnable(true);
					outer.items.clear();
				}
				// When page equals field 2, for example page 3 with "3", load-more is turned off.
				if (outer.page == Utils.parseInt(result[2])) {
					outer.listView.setPullLoadEnable(false);
				}

				String[] lines = result.length > 5 ? result[5].split("<~>") : new String[0];
				for (int i = 0; i < lines.length; i++) {
					String[] items = lines[i].split("<\\^>");
					// Rows with fewer than two "<^>" fields are dropped.
					if (items.length > 1) {
						outer.items.add(items);
					}
				}

				// page advances only after a successful reply, so the next loadData asks for the
				// following page.
				outer.page++;
			} else {
				ToastUtils.showShortToast(outer.getActivity(), result[1]);
			}

			outer.adapter.notifyDataSetChanged();
		}
	}

}
