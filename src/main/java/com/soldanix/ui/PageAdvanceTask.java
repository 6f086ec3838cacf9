/*
 * Moves the carousel's pager one position forward; it is posted to the carousel's handler so it
 * runs on that handler's thread.
 */
package com.soldanix.ui;

/** 切换到下一页 */
class PageAdvanceTask implements Runnable {
    final AutoScrollTask task;

    PageAdvanceTask(AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int i = task.carousel.viewPager.getCurrentItem() + 1;
        task.carousel.viewPager.setCurrentItem(i);
    }
}
