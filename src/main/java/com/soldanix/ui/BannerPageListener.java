/*
 * Keeps the dot indicator in step with the pager by passing each selected position to updateDots;
 * scroll and scroll-state events are ignored.
 */
package com.soldanix.ui;

import android.support.v4.view.ViewPager;

/** 页面切换监听 */
final class BannerPageListener implements ViewPager.OnPageChangeListener {
  final BannerCarousel carousel;

  BannerPageListener(BannerCarousel carousel) {
    this.carousel = carousel;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int arg0) {
    carousel.updateDots(arg0);
  }

}
