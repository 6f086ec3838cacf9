/*
 * Opens a tapped 藏宝阁 entry: the row's id field is parsed as an int and given to WatchCheckRequest,
 * which runs through the host activity's loading helper.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.WatchCheckRequest;

/**
 * 藏宝阁列表项监听
 */
class CangBaoGeItemClickListener implements AdapterView.OnItemClickListener {
	final CangBaoGeFragment fragment;
	
	CangBaoGeItemClickListener(CangBaoGeFragment fragment) {
		this.fragment = fragment;
	}
   
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
            long rowId) {
        try {
            // Positions run one ahead of items, so position 1 reads the first entry; an index
            // outside items throws, and the catch below only prints it.
            String[] item = fragment.items.get(index - 1);
            int pageId = Utils.parseInt(item[0]);
            WatchCheckRequest request = new WatchCheckRequest(fragment.getActivity(), ((BaseFragmentActivity) fragment.getActivity()).getLoadingHelper());
            request.query(pageId, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
