/*
 * When tapped, removes a guide image from its frame and stores true under key plus "7" in the
 * cache preferences, which is the flag GuideOverlay.showGuide checks before showing that guide
 * again.
 */
package com.soldanix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soldanix.simulatetrade.util.SharedPrefs;

/** 点击关闭引导的监听器 */
final class GuideDismissListener implements View.OnClickListener {
  final FrameLayout layout;
  final ImageView view;
  final String key;

  GuideDismissListener(FrameLayout layout, ImageView imageView, String key) {
    this.layout = layout;
    view = imageView;
    this.key = key;
  }

  @Override
  public void onClick(View v) {
    layout.removeView(view);
    // 记录该引导已显示，避免重复出现
    SharedPrefs.getInstance().putCacheData(key + "7", true);
  }
}
