/*
 * Sets up a five-tab bottom bar on the host activity. The current tab gets its selected icon and
 * the theme's main colour, and every other tab gets this object as its click listener. A click
 * starts that tab's activity with CLEAR_TOP and, unless the bar is on the home screen, finishes
 * the current one with no transition. Theme resources are read once into a TypedArray, and both
 * the constructor and updateMsgIcon depend on its index order.
 */
package com.soldanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.bbs.BBSActivity;
import com.soldanix.market.MarketActivity;
import com.soldanix.personalcenter.MessageActivity;
import com.soldanix.personalcenter.PersonalCenterActivity;
import com.soldanix.push.PushSettings;
import com.soldanix.simulatetrade.HomeActivity;

/**
 * 底部导航标签栏 —— 封装首页/行情/我/消息/聊吧 5 个 Tab 的统一管理。
 */
public class TabBar implements View.OnClickListener {
  /**
   * These values identify tabs for comparison with currentTab; they are not indexes into the
   * attribute array.
   */
  public static final int TAB_HOME = 0;
  public static final int TAB_MSG = 1;
  public static final int TAB_HQ = 2;
  public static final int TAB_CHATBAR = 3;
  public static final int TAB_ME = 4;

  private Activity activity;
  private int tabIndex; // 当前选中的 Tab
  /**
   * Kept for updateMsgIcon, which reads indexes 3, 6, 7 and 8; the constructor uses 0, 1, 2 and 4
   * for selected icons and 5 for the selected label colour.
   */
  private TypedArray attrs; // 主题属性
  private ImageView msgIcon; // 消息图标

  /**
   * @param activity 宿主 Activity
   * @param currentTab 当前选中的 Tab 索引
   */
  public TabBar(Activity activity, int currentTab) {
    activity.overridePendingTransition(0, 0); // 禁用 Activity 切换动画
    this.activity = activity;
    this.tabIndex = currentTab;

    // 读取主题属性
    attrs = activity.obtainStyledAttributes(new int[] {
        R.attr.img_home_select, R.attr.img_hq_select, R.attr.img_person_select,
        R.attr.img_msg_select, R.attr.img_shequ_select, R.attr.col_mainColor,
        R.attr.img_msg_new_normal, R.attr.img_msg_new_select,
        R.attr.img_msg_normal });

    // 首页 Tab
    if (currentTab == TAB_HOME) {
      ((ImageView) activity.findViewById(R.id.tab_ivhome))
          .setImageResource(attrs.getResourceId(0, R.drawable.img_home_select_light));
      ((TextView) activity.findViewById(R.id.tab_tvhome))
          .setTextColor(attrs.getColor(5, 0));
    } else {
      // The selected tab gets no click listener, so tapping it does nothing.
      activity.findViewById(R.id.tab_home).setOnClickListener(this);
    }

    // 行情 Tab
    if (currentTab == TAB_HQ) {
      ((ImageView) activity.findViewById(R.id.tab_ivhq))
          .setImageResource(attrs.getResourceId(1, 0));
      ((TextView) activity.findViewById(R.id.tab_tvhq))
          .setTextColor(attrs.getColor(5, 0));
    } else {
      // Unlike home, the market, me and community icons fall back to resource id 0 when the theme
      // lacks the attribute.
      activity.findViewById(R.id.tab_hq).setOnClickListener(this);
    }

    // 我 Tab
    if (currentTab == TAB_ME) {
      ((ImageView) activity.findViewById(R.id.tab_ivme))
          .setImageResource(attrs.getResourceId(2, 0));
      ((TextView) activity.findViewById(R.id.tab_tvme))
          .setTextColor(attrs.getColor(5, 0));
    } else {
      activity.findViewById(R.id.tab_me).setOnClickListener(this);
    }

    // 消息 Tab
    msgIcon = (ImageView) activity.findViewById(R.id.tab_ivmsg);
    // Only the label is styled here; updateMsgIcon picks the icon because the icon also depends on
    // the unread state.
    TextView tvMsg = (TextView) activity.findViewById(R.id.tab_tvmsg);
    if (currentTab == TAB_MSG) {
      tvMsg.setTextColor(attrs.getColor(5, 0));
    } else {
      activity.findViewById(R.id.tab_msg).setOnClickListener(this);
    }
    // 更新消息图标（有新消息标记/无新消息标记）
    updateMsgIcon();

    // 聊吧 Tab
    if (currentTab == TAB_CHATBAR) {
      ((ImageView) activity.findViewById(R.id.tab_ivchatbar))
          .setImageResource(attrs.getResourceId(4, 0));
      ((TextView) activity.findViewById(R.id.tab_tvchatbar))
          .setTextColor(attrs.getColor(5, 0));
    } else {
      activity.findViewById(R.id.tab_chatbar).setOnClickListener(this);
    }
  }

  /** 刷新消息图标（检查未读消息状态） */
  public void updateMsgIcon() {
    // Two checks choose among four images, the current tab and PushSettings.hasAnyMessage; for
    // example, another tab with unread messages uses index 6. Call this again to refresh the icon
    // after the unread state changes.
    if (tabIndex == TAB_MSG) {
      // 当前在消息页 —— 根据实际消息状态显示选中态（有/无消息标记）
      if (PushSettings.hasAnyMessage())
        msgIcon.setImageResource(attrs.getResourceId(7, 0)); // 已选 + 新消息
      else
        msgIcon.setImageResource(attrs.getResourceId(3, 0)); // 已选 + 无消息
    } else {
      // 非消息页 —— 显示未选中态（有/无新消息）
      if (PushSettings.hasAnyMessage())
        msgIcon.setImageResource(attrs.getResourceId(6, 0)); // 新消息（非选中）
      else
        msgIcon.setImageResource(attrs.getResourceId(8, 0)); // 无新消息（非选中）
    }
  }

  /** 点击切换到对应 Tab */
  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.tab_home: // 首页
        intent = new Intent(activity, HomeActivity.class);
        break;
      case R.id.tab_hq: // 行情
        intent = new Intent(activity, MarketActivity.class);
        break;
      case R.id.tab_me: // 我
        intent = new Intent(activity, PersonalCenterActivity.class);
        break;
      case R.id.tab_msg: // 消息
        intent = new Intent(activity, MessageActivity.class);
        break;
      case R.id.tab_chatbar: // 聊吧
        intent = new Intent(activity, BBSActivity.class);
        break;
      default:
        break;
    }
    if (intent != null) {
      // With CLEAR_TOP, an existing instance of the target in the task is brought forward and the
      // activities above it are closed, instead of stacking another copy.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      // 首页不结束当前 Activity，其他 Tab 跳转后结束当前页面
      if (tabIndex != TAB_HOME) {
        // The current screen closes with no closing animation; a bar built for the home screen
        // never finishes its activity.
        activity.finish();
        activity.overridePendingTransition(0, 0);
      }
    }
  }
}
