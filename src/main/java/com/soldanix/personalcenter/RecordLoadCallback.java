/*
 * Fills LevelDetailFragment's list from a reply made of "|"-separated records whose fields are
 * separated by "~". Both success and error hide the loading view and stop the refresh and
 * load-more indicators.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class RecordLoadCallback implements NetworkRequester.RequestCallback {

	final LevelDetailFragment owner;

	RecordLoadCallback(LevelDetailFragment levelDetailFragment) {
		owner = levelDetailFragment;
	}

	@Override
	public void onSuccess(String result) {
		owner.loadingView.setVisibility(View.GONE);
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		String[] data = result.split("\\|");
		
		// Page 0 means a refresh, so old rows are dropped and load-more is enabled again.
		if (owner.page == 0) {
			owner.listView.setPullLoadEnable(true);
			owner.dataList.clear();
		}
		for (int i = 0; i < data.length; i++) {
			String[] temp = data[i].split("~");
			if (temp.length>1) owner.dataList.add(temp);
		}

		// Fewer than 10 records, counted before the one-field filter, ends paging, so a reply with
		// 7 records disables load-more.
		if (data.length<10) {
			owner.listView.setPullLoadEnable(false);
		}
		owner.page++;
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(VolleyError error) {
		owner.loadingView.setVisibility(View.GONE);
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}
}
