/*
 * Completes the follow-button request sent by FollowClickListener. It dismisses the progress
 * dialog in every case. When the status is "1" and response field 3 is anything but "1", it
 * removes the row at the saved position from LiveListFragment's items and refreshes the list. A
 * failure status shows field 1 as a toast.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class UnfollowCallback implements NetworkRequester.RequestCallback {
    final FollowClickListener clickListener;
    final int position;

    UnfollowCallback(FollowClickListener listener, int i) {
        clickListener = listener;
        position = i;
    }

    @Override
    public void onSuccess(String data) {
        DialogUtils.dismissProgressDialog();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String result[] = data.split("<\\|>");
        if (result[0].equals("1")) {
            if (!result[3].equals("1")) {
                clickListener.adapter.getOwner().items.remove(position);
                clickListener.adapter.getOwner().listAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(clickListener.adapter.getOwner().getHostActivity(), result[1]);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
