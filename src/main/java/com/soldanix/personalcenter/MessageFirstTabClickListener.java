/*
 * Moves MessageActivity's pager to page 0; MessagePageChangeListener then updates the tabs when
 * the page changes.
 */
package com.soldanix.personalcenter;

import android.view.View;

class MessageFirstTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageFirstTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }

}
