/*
 * Opens the simulated-results screen, passing the home page's whole user object as the user extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

/**
 * 查看模拟成绩点击跳转
 */
class OpenMncgClickListener implements View.OnClickListener{

    final UserHomeActivity parent;

    OpenMncgClickListener(UserHomeActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, MncgActivity.class);
        intent.putExtra("user", parent.user);
        parent.startActivity(intent);
    }
}
