/*
 * Opens a post from a split record. Field 12 is sent as tid and field 7 as sid, both parsed as
 * ints, together with showself set to 1.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 帖子跳转点击
 */
class OpenPostIndex12ClickListener implements View.OnClickListener{

    final UserHomeActivity parent;
    final String[] smArr;

    OpenPostIndex12ClickListener(UserHomeActivity parent, String[] sm) {
        this.parent = parent;
        smArr = sm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, PostContentActivity.class);
        intent.putExtra("tid", Utils.parseInt(smArr[12]));
        intent.putExtra("sid", Utils.parseInt(smArr[7]));
        intent.putExtra("showself", 1);
        parent.startActivity(intent);
    }
}
