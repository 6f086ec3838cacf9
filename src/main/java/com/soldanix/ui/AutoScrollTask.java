/*
 * A background loop that, while the carousel's running flag stays true, sleeps six seconds and
 * then posts a page-advance step to the carousel's handler.
 */
package com.soldanix.ui;

/** 自动滚动任务 */
class AutoScrollTask implements Runnable {
    final BannerCarousel carousel;

    AutoScrollTask(BannerCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        while (carousel.running) {
            try {
                Thread.sleep(6000);// 每六秒滚动一次
                carousel.handler.postDelayed(new PageAdvanceTask(this), 0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
