/*
 * Applies posted results to the opinion page on the handler's thread, so views can be touched. For
 * the data message it merges page.placeholder through handleData and refreshes the adapter only
 * when that returns true. An empty list shows the empty view and disables load-more, and the
 * loading state is then ended. The count message shows the banner text only for a positive
 * newCount.
 */
package com.soldanix.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {
	final LiveOpinionWebFragment page;

	MessageHandler(LiveOpinionWebFragment fragment) {
		page = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 4098: opinion data arrived, 4105: number of new opinions changed
		if (msg.what == 4098) {
			if (page.handleData(page.placeholder))
				page.adapter.notifyDataSetChanged();
			if (page.opinions.size() == 0) {
				page.emptyView.setVisibility(View.VISIBLE);
				page.listView.setPullLoadEnable(false);
			} else {
				if (page.opinions.getLast().type == 0)
					page.listView.setPullLoadEnable(false);
				page.emptyView.setVisibility(View.GONE);
			}
			page.finishLoading();
		} else if (msg.what == 4105) {
			if (page.newCount > 0) {
				page.newMsgView.setVisibility(View.VISIBLE);
				page.newMsgView.setText("有" + page.newCount + "条新观点，请刷新");
			} else
				page.newMsgView.setVisibility(View.GONE);
		}
	}

}
