/*
 * Connects XListView gestures to DaijinquanActivity. Load-more posts a DaijinquanLoadTask, while
 * pull-to-refresh does nothing and leaves page unchanged.
 */
package com.soldanix.personalcenter;

import android.os.Handler;

import com.soldanix.widget.XListView;

class DaijinquanRefreshListener implements XListView.XListViewListener {

	final DaijinquanActivity activity;
	
	
	DaijinquanRefreshListener(DaijinquanActivity daijinquanactivity) {
		activity = daijinquanactivity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// A zero delay still defers loadData until the Handler's looper runs the task.
		new Handler().postDelayed(new DaijinquanLoadTask(this), 0);
	}
}
