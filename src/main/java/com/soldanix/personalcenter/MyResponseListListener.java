/*
 * Sets MyResponseActivity.page before each loadResponses: 0 on refresh, and on load-more field 0
 * of the last row, the same value ResponseItemClickListener passes as sid.
 */
package com.soldanix.personalcenter;

import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

class MyResponseListListener implements XListView.XListViewListener {
	final MyResponseActivity activity;

	public MyResponseListListener(MyResponseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
		activity.loadResponses();
	}

	@Override
	public void onLoadMore() {
		// With no rows loaded, page 0 makes the callback clear the list and start again.
		if (activity.responses.size() == 0) {
			activity.page = 0;
		} else {
			activity.page = Utils.parseInt(activity.responses.getLast()[0]);
		}

		activity.loadResponses();
	}
}
