/*
 * Moves MessageActivity's pager to page 1; MessagePageChangeListener then updates the tabs when
 * the page changes.
 */
package com.soldanix.personalcenter;

import android.view.View;

class MessageSecondTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageSecondTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }

}
