/*
 * Moves MessageActivity's pager to page 2; MessagePageChangeListener then updates the tabs when
 * the page changes.
 */
package com.soldanix.personalcenter;

import android.view.View;

class MessageThirdTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageThirdTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2);
    }

}
