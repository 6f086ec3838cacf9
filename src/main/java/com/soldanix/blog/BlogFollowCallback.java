/*
 * Handles the follow-toggle reply for BlogActivity: the text is split on "<|>", and a leading "1"
 * marks success.
 */
package com.soldanix.blog;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class BlogFollowCallback implements NetworkRequester.RequestCallback{
	
	final BlogActivity activity;
	
	BlogFollowCallback(BlogActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(String data) {
		// The progress dialog is closed first, here and in onError, so it does not stay up after a
		// reply.
		DialogUtils.dismissProgressDialog();
		if (!TextUtils.isEmpty(data)) {
			String[] st = data.split("<\\|>");
			if (st[0].equals("1")) {
				// Field 3 equal to "1" means the user now follows, so the button offers 取消关注
				// (unfollow); any other value shows 关注 (follow).
				String f = st[3].equals("1") ? "取消关注" : "关注";
				activity.setHeadButtonText(f);
			} else {
				// On failure, field 1 holds the message shown to the user.
				ToastUtils.showShortToast(activity, st[1]);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
