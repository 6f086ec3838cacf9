package com.soldanix.bbs;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;

class PostActionResponseCallback
		implements NetworkRequester.RequestCallback {
	final PostContentActivity owner;
	final int page;
	final int sort;

	PostActionResponseCallback(PostContentActivity owner, int page, int sort) {
		this.owner = owner;
		this.page = page;
		this.sort = sort;
	}

	@Override
	public void onSuccess(String data) {
		// An empty body is handled like a network error: the local like toggle for the same item is
		// undone.
		if (TextUtils.isEmpty(data)) {
			this.owner.toggleLocalZan(this.page, this.sort);
		} else {
			String[] result = data.split("<\\|>");
			if (result[0].equals("1")) {
				// Field 3 equal to "1" sets liked on the current item.
				this.owner.currentItem.liked = result[3].equals("1");
			} else {
				ToastUtils.showShortToast(this.owner, result[1]);
			}
			// The adapter and the action buttons refresh after a server-side failure as well.
			this.owner.adapter.notifyDataSetChanged();
			this.owner.updateActionButtons();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		this.owner.toggleLocalZan(this.page, this.sort);
	}
}
