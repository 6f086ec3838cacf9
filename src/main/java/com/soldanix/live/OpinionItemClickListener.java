/*
 * Starts a WatchCheckRequest query for a tapped opinion whose status is 5, passing its ratio
 * field; other statuses do nothing.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.ItemDetail;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.WatchCheckRequest;

class OpinionItemClickListener implements AdapterView.OnItemClickListener {
	final LiveOpinionFragment fragment;
	
	OpinionItemClickListener(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is skipped, and row n maps to opinions index n - 1.
		if (position > 0) {
			ItemDetail item = fragment.opinions.get(position - 1);
			if (item.status == 5) {
                new WatchCheckRequest(fragment.getActivity(), ((BaseFragmentActivity)fragment.getActivity()).getLoadingHelper()).query(item.ratio, 0, 0);
            }
		}
	}
	
}
