/*
 * Moves MessageActivity's pager to page 3; MessagePageChangeListener then updates the tabs when
 * the page changes.
 */
package com.soldanix.personalcenter;

import android.view.View;

class MessageFourthTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageFourthTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(3);
    }

}
