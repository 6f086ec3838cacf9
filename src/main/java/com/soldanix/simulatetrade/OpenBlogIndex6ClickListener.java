/*
 * Opens the blog page for an entry of a split record. It passes field 6 of the array given at
 * construction, parsed as an int, as the blogid extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.blog.BlogActivity;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 博客跳转点击
 */
class OpenBlogIndex6ClickListener implements View.OnClickListener{

    final UserHomeActivity parent;
    final String[] smArr;

    OpenBlogIndex6ClickListener(UserHomeActivity parent, String[] sm) {
        this.parent = parent;
        this.smArr = sm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, BlogActivity.class);
        intent.putExtra("blogid", Utils.parseInt(smArr[6]));
        parent.startActivity(intent);
    }
}
