/*
 * Applies a follow-toggle reply to MyBlogListActivity's followButton, parsing the same "<|>"
 * format as BlogFollowCallback.
 */
package com.soldanix.blog;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class FollowResultCallback implements NetworkRequester.RequestCallback{
	
	final FollowClickListener listener;
	
	FollowResultCallback(FollowClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onSuccess(String data) {
		// Dismissed before parsing, and also in onError, so the progress dialog from
		// FollowClickListener is closed on every reply path.
		DialogUtils.dismissProgressDialog();
		if (!TextUtils.isEmpty(data)) {
			String[] st = data.split("<\\|>");
			if (st[0].equals("1")) {
				// Field 3 of "1" means followed, so the button then offers 取消关注; otherwise it
				// shows 关注.
				String f = st[3].equals("1") ? "取消关注" : "关注";
				listener.activity.followButton.setText(f);
			} else {
				// Field 1 is the server's failure message.
				ToastUtils.showShortToast(listener.activity, st[1]);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
