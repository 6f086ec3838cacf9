/*
 * Applies the follow reply to the home page through the click listener's activity. The body is
 * split on "<|>". Status "1" toggles the follow button text and adjusts the shown fan count; any
 * other status toasts field 1.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

/**
 * 关注用户响应事件
 */
class FollowUserResponseListener implements NetworkRequester.RequestCallback {

    final FollowUserClickListener parent;
    FollowUserResponseListener(FollowUserClickListener f) {
        parent = f;
    }

    @Override
    public void onSuccess(String res) {

        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(res)) {
            String[] resArr = res.split("<\\|>");
            if (resArr[0].equals("1")) {
                int fansnum = Utils.parseInt(parent.activity.fansView.getText().toString());
                String txt;
                // A field 3 of "1" means the user now follows: the button offers unfollow and the
                // count goes up, so 10 becomes 11. Any other value shows "+关注" and lowers the
                // count by one.
                if (resArr[3].equals("1")) {
                    txt = "取消关注";
                    fansnum += 1;
                } else {
                    txt = "+关注";
                    fansnum -= 1;
                }
                parent.activity.followView.setText(txt);
                parent.activity.fansView.setText(""+fansnum);
            } else {
                ToastUtils.showShortToast(parent.activity, resArr[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
