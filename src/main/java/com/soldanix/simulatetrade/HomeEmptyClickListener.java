/*
 * Click listener for the home screen whose onClick returns at once, so a tap on the view has no
 * effect.
 */
package com.soldanix.simulatetrade;

import android.view.View;

/** Click listener that does nothing. */
class HomeEmptyClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeEmptyClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        return;
    }
}
