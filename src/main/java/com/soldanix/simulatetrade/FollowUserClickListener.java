/*
 * Handles the follow button on a user's home page. Guests are prompted to log in, and following
 * oneself is refused with a toast. Otherwise a progress dialog opens and the follow request is
 * sent, with this listener handed to the response handler.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

/**
 * 关注用户点击
 */
class FollowUserClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    FollowUserClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 检测登录状态
        if (DialogUtils.showGuestLoginPrompt(activity)) {
            return;
        }

        // 是否关注自己
        int localUid = AccountManager.getInstance().getProfile().getServerUid();
        if(activity.user.serverUid == localUid){
            ToastUtils.showShortToast(activity,"不能关注自己");
            return;
        }

        // 网络请求
        DialogUtils.showProgressDialog(activity, "加载中，请稍后...");
        // The URL template takes the viewed user's id first and the local user's id second.
        String url = String.format(ApiUrls.USER_0714_URL, activity.user.serverUid, localUid);
        activity.getLoadingHelper().request(url, new FollowUserResponseListener(this));
    }
}
