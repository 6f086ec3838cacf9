/*
 * Keeps MessageActivity's tab bar in step with its pager. Each time a page is selected, whether by
 * a swipe or by a tab listener calling setCurrentItem, selectTab gets that page index; scroll
 * events are ignored.
 */
package com.soldanix.personalcenter;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity activity;

    MessagePageChangeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.selectTab(arg0);
    }

}
