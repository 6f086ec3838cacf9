/*
 * Opens the custom-stock screen for the home page's user, passing that user's server id under the
 * uid extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

/**
 * 点击跳转到自选股
 */
class OpenCustomStockClickListener implements View.OnClickListener{

    final UserHomeActivity parent;

    OpenCustomStockClickListener(UserHomeActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent, UserCustomStockActivity.class);
        intent.putExtra("uid", parent.user.serverUid);
        parent.startActivity(intent);
    }
}
