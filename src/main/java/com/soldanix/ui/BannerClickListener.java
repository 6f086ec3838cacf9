/*
 * Resolves the tapped banner from the pager's current position and launches the screen that its
 * type selects, passing the item's extra text as the target id or URL id.
 */
package com.soldanix.ui;

import android.content.Intent;
import android.view.View;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.blog.BlogActivity;
import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.other.HelpActivity;
import com.soldanix.realTrade.RealTradeActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 轮播图点击事件监听器 —— 根据 BannerItem 的 type 跳转到不同目标页面。
 */
class BannerClickListener implements View.OnClickListener {
  final BannerCarousel carousel;

  BannerClickListener(BannerCarousel carousel) {
    this.carousel = carousel;
  }

  @Override
  public void onClick(View arg0) {
    // The position modulo pages.length indexes items because renderBanners sizes pages to items;
    // for example, position 7 with six pages reads items[1].
    BannerCarousel.BannerItem item
            = carousel.items[carousel.viewPager.getCurrentItem()
            % carousel.pages.length];
    Intent intent = null;
    switch (item.type) {
      case 1: // 跳转帖子
        intent = new Intent(carousel.activity, PostContentActivity.class);
        // The post id comes from extra, not targetId.
        intent.putExtra("tid", Utils.parseInt(item.extra));
        break;
      case 2: // 跳转博文
        intent = new Intent(carousel.activity, BlogActivity.class);
        intent.putExtra("blogid", Utils.parseInt(item.extra));
        break;
      case 3: // 帮助页面
        intent = new Intent(carousel.activity, HelpActivity.class);
        intent.putExtra("urlid", item.extra);
        intent.putExtra("title", item.title);
        break;
      case 4: // 直播间
        intent = new Intent(carousel.activity, LiveRoomTabActivity.class);
        // The live room reaches the next screen through the application object rather than intent
        // extras, and only roomId is set.
        LiveRoomInfo room = new LiveRoomInfo();
        room.roomId = Utils.parseInt(item.extra);
        MyApplication app = (MyApplication) carousel.activity.getApplication();
        app.setRoom(room);
        break;
      case 5: // 实盘
        intent = new Intent(carousel.activity, RealTradeActivity.class);
        break;
      // Any other type leaves intent null, so the tap does nothing.
      default:
        break;
    }
    if (intent != null) {
      carousel.activity.startActivity(intent);
    }
  }
}
