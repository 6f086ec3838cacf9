/*
 * Opens a post whose tid is field 6 of the split record, parsed as an int; no sid or showself
 * extra is sent.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 帖子跳转点击
 */
class OpenPostIndex6ClickListener implements View.OnClickListener{

    final UserHomeActivity parent;
    final String[] smArr;

    OpenPostIndex6ClickListener(UserHomeActivity parent, String[] sm) {
        this.parent = parent;
        this.smArr = sm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, PostContentActivity.class);
        intent.putExtra("tid", Utils.parseInt(smArr[6]));
        parent.startActivity(intent);
    }
}
