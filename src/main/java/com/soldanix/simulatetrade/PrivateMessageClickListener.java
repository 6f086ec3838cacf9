/*
 * Opens the private message screen for the home page's user, passing the receiver id and nickname
 * in a bundle. Messaging oneself is refused with a toast before any screen opens.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.data.AccountManager;
import com.soldanix.live.PrivateMessageActivity;
import com.soldanix.simulatetrade.util.ToastUtils;

/**
 * 发私信点击
 */
class PrivateMessageClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    PrivateMessageClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The local id comes from the shared account profile and is compared with the viewed
        // user's server id.
        int localUid = AccountManager.getInstance().getProfile().getServerUid();
        if(activity.user.serverUid == localUid){
            ToastUtils.showShortToast(activity,"不能给自己发私信");
            return;
        }

        Intent intent = new Intent(activity, PrivateMessageActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("revuid", activity.user.serverUid);
        bd.putString("name", activity.user.nickName);
        intent.putExtras(bd);
        activity.startActivity(intent);
    }
}
