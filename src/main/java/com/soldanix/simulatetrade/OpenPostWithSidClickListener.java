/*
 * Opens a post using field 6 of the split record as tid and field 1 as sid, both parsed as ints,
 * with showself set to 1.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 帖子跳转点击（传sid）
 */
class OpenPostWithSidClickListener implements View.OnClickListener{


    final UserHomeActivity parent;
    final String[] smArr;
    OpenPostWithSidClickListener(UserHomeActivity parent, String[] sm) {
        this.parent = parent;
        smArr = sm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, PostContentActivity.class);
        intent.putExtra("tid", Utils.parseInt(smArr[6]));
        intent.putExtra("sid", Utils.parseInt(smArr[1]));
        intent.putExtra("showself", 1);
        parent.startActivity(intent);
    }
}
