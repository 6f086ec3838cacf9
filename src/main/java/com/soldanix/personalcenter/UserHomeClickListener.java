/*
 * Opens UserHomeActivity for a row of MsgGuanzhuFragment's adapter. Column 4 of the row becomes
 * serverUid and column 5 becomes serverAid of a new UserAccount, both parsed as ints. That account
 * is sent as the "user" extra, and the activity is started from the adapter's fragment when the
 * click happens.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class UserHomeClickListener implements View.OnClickListener {
    final MsgGuanzhuFragment.MsgGuanzhuAdapter host;
    final String[] userInfo;

    UserHomeClickListener(MsgGuanzhuFragment.MsgGuanzhuAdapter info, String[] value) {
        this.host = info;
        this.userInfo = value;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(host.fragment.getActivity(), UserHomeActivity.class);
        UserAccount user = new UserAccount();
        user.serverUid = Utils.parseInt(userInfo[4]);
        user.serverAid = Utils.parseInt(userInfo[5]);
        intent.putExtra("user", user);
        host.fragment.startActivity(intent);

    }

}
