/*
 * Leaves the login screen for HomeActivity. Finishing LoginActivity after the start keeps it off
 * the back stack.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.HomeActivity;

class HomeClickListener implements View.OnClickListener {
    final LoginActivity outer;

    HomeClickListener(LoginActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer, HomeActivity.class);
        this.outer.startActivity(intent);
        this.outer.finish();
    }
}
