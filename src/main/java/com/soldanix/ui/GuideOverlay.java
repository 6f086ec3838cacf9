package com.soldanix.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.SharedPrefs;

/**
 * 引导层工具类 —— 封装引导浮层的显示逻辑。
 * 未显示过时加入引导图，用户点击后移除并记录已显示状态。
 */
public class GuideOverlay {

  /**
   * 显示引导层
   * @param context Activity 上下文
   * @param imageResId 引导图片资源 ID
   * @param sharedPrefKey SharedPrefs 中的已显示标记 key
   */
  public static void showGuide(Context context,
                               int imageResId, String sharedPrefKey) {
    View guideView = ((Activity) context).getWindow().getDecorView()
        .findViewById(R.id.layout_yd);
    showGuide(context, guideView, imageResId, sharedPrefKey);
  }

  /**
   * 显示引导层（重载：可传入自定义容器 View）
   * @param context Activity 上下文
   * @param container 引导层的容器 View（即 layout_yd）
   * @param imageResId 引导图片资源 ID
   * @param sharedPrefKey SharedPrefs 中的已显示标记 key
   */
  public static void showGuide(Context context, View container,
                               int imageResId, String sharedPrefKey) {
    // 容器不存在或已经显示过该引导时不再显示
    if (container == null || SharedPrefs.getInstance().getCachePrefs()
        .getBoolean(sharedPrefKey + "7", false)) {
      return;
    }

    ViewParent parent = container.getParent();
    if (!(parent instanceof FrameLayout)) {
      return;
    }

    FrameLayout frameLayout = (FrameLayout) parent;
    if (imageResId != 0) {
      ImageView imageView = new ImageView(context);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      imageView.setLayoutParams(layoutParams);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setImageResource(imageResId);
      // 点击后移除引导层并标记已显示
      imageView.setOnClickListener(
          new GuideDismissListener(frameLayout, imageView, sharedPrefKey));
      frameLayout.addView(imageView);
    }
  }
}
