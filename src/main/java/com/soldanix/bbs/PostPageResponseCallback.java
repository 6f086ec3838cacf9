/*
 * Applies a comment-page response to PostContentActivity. The loading view and list indicators are
 * stopped on success and error alike. When the status is "1", field 5 is handed to parseComments.
 */
package com.soldanix.bbs;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class PostPageResponseCallback
		implements NetworkRequester.RequestCallback {
	final PostContentActivity owner;

	PostPageResponseCallback(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String data) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopLoadMore();
		this.owner.listView.stopRefresh();
		if (!TextUtils.isEmpty(data)) {
			// This is reset for any non-empty body, before the status is checked.
			this.owner.showSelf = 0;
			String[] result = data.split("<\\|>");
			if (result[0].equals("1")) {
				// Field 2 at 0 or below turns load-more off; any positive value turns it back on.
				if (Utils.parseInt(result[2]) <= 0) {
					this.owner.listView.setPullLoadEnable(false);
				} else {
					this.owner.listView.setPullLoadEnable(true);
				}
				this.owner.parseComments(result[5]);
			} else {
				ToastUtils.showShortToast(this.owner, result[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopLoadMore();
		this.owner.listView.stopRefresh();
	}
}
