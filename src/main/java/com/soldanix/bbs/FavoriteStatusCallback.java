package com.soldanix.bbs;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class FavoriteStatusCallback
		implements NetworkRequester.RequestCallback {
	final PostContentActivity owner;

	FavoriteStatusCallback(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String data) {
		// The progress dialog is dismissed first, on every outcome.
		DialogUtils.dismissProgressDialog();
		if (!TextUtils.isEmpty(data)) {
			String[] result = data.split("<\\|>");
			if (result[0].equals("1")) {
				// Only the last character counts, e.g. "1" and "01" both select style entry 1.
				// Anything else selects entry 0. The post keeps the state, which
				// updateActionButtons draws again after a like.
				this.owner.currentItem.collected = result[4].endsWith("1");
				if (this.owner.currentItem.collected) {
					this.owner.collectImage.setImageResource(this.owner.styles.getResourceId(1, 0));
				} else {
					this.owner.collectImage.setImageResource(this.owner.styles.getResourceId(0, 0));
				}
			} else {
				ToastUtils.showShortToast(this.owner, result[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
