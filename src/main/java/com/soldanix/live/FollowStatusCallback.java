/*
 * Handles the reply to a follow-status request for the live room. It closes the progress dialog
 * and splits the reply on "<|>". When field 0 is "1", it stores field 3 as the room's followed
 * flag and sets the follow button's text and top icon to match. Any other status toasts field 1. A
 * network error only closes the dialog.
 */
package com.soldanix.live;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cf8.live.R;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class FollowStatusCallback implements NetworkRequester.RequestCallback {
	final LiveRoomTabActivity activity;

	FollowStatusCallback(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		DialogUtils.dismissProgressDialog();
		if (!TextUtils.isEmpty(response)) {
			String[] datas = response.split("<\\|>");
			if (datas[0].equals("1")) {
				activity.room.followed = datas[3].equals("1");
				if (activity.room.followed) {
					activity.followView.setText("已关注");
					Drawable drawable = activity.getResources().getDrawable(
							R.drawable.ic_live_followed);
					// setCompoundDrawables draws a drawable at its bounds, so the bounds are set
					// to the intrinsic size first; without this the icon would have zero size.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					activity.followView.setCompoundDrawables(null, drawable,
							null, null);
				} else {
					activity.followView.setText("关注");
					Drawable drawable = activity.getResources().getDrawable(
							R.drawable.ic_live_follow);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					activity.followView.setCompoundDrawables(null, drawable,
							null, null);
				}
			} else {
				ToastUtils.showShortToast(activity, datas[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
