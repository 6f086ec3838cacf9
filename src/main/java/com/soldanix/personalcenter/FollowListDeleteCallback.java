/*
 * Handles the server reply to a follow-list delete. It closes the progress dialog and, on success,
 * removes the row at the captured position from the activity's items before redrawing the adapter.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class FollowListDeleteCallback implements NetworkRequester.RequestCallback {
    final FollowListDeleteClickListener clickListener;
    final int position;

    FollowListDeleteCallback(FollowListDeleteClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onSuccess(String jsonString) {
        DialogUtils.dismissProgressDialog();
        if (TextUtils.isEmpty(jsonString))
            return;
        // Replies are fields joined by "<|>". Field 0 equal to "1" means success; on failure,
        // field 1 holds the message shown in the toast.
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            // The row is removed only when field 3 is anything other than "1".
            if (!result[3].equals("1")) {
                clickListener.adapter.activity.items.remove(position);
                clickListener.adapter.activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(clickListener.adapter.activity, result[1]);
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
