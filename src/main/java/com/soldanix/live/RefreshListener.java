/*
 * Links the list's pull-to-refresh and load-more callbacks to the interaction fragment. It posts a
 * RefreshRunnable or LoadMoreRunnable on the shared Handler, so the request runs on a later pass
 * of that handler's loop rather than inside the gesture callback.
 */
package com.soldanix.live;

import android.os.Handler;

import com.soldanix.widget.XListView;

/**
 * 刷新处理器类
 * 
 */
class RefreshListener implements XListView.XListViewListener {

	RefreshListener(LiveInteractionFragment interactionFragment, Handler handler) {
			this.fragment = interactionFragment;
			this.handler=handler;	
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new RefreshRunnable(this), 0);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreRunnable(this), 0);
	}
	final LiveInteractionFragment fragment;
	final Handler handler;
}
