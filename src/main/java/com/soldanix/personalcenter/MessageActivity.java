package com.soldanix.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.push.PushSettings;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.TabBar;

/**
 * Message center with four pages (guanzhu, zhitiao, sixin, tongzhi). Tab index 0-3 is the
 * ViewPager position, and 100 + index is the push message type used with PushSettings.
 */
public class MessageActivity extends BaseFragmentActivity {
    private MsgGuanzhuFragment attentionPage;
    private ChatListFragment commentPage;
    private NotificationListFragment notifyPage;
    private MessageListFragment letterPage;

    private MessageReceiver messageReceiver;
    private TextView guanzhuTab, zhitiaoTab, sixinTab, tongzhiTab;
    private TypedArray tabStyleAttrs;
    private TabBar unreadCounter;
    private View guanzhuPoint, zhitiaoPoint, sixinPoint, tongzhiPoint;
    ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero resources turn off the transition animation when the screen closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is released here. Clearing the field keeps a
        // repeated call from unregistering twice, which throws IllegalArgumentException.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        unreadCounter = new TabBar(this, TabBar.TAB_MSG);

        messageReceiver = new MessageReceiver();
        // Both actions go to the same receiver. ActionNOMessage is also broadcast by selectTab, so
        // selecting a tab refreshes this activity's own unread icon too.
        IntentFilter filter = new IntentFilter(
                "com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage");
        filter.addAction(
                "com.soldanix.push.MiPushMessageReceiver.ActionNOMessage");
        registerReceiver(messageReceiver, filter);
        //获取主题的所有资源
        int[] attrs = {R.attr.col_btnTextColor, R.attr.col_tvColor1,
                R.attr.col_btnColor, R.attr.btn_left, R.attr.btn_right};

        // The order of attrs is relied on by selectTab: 0 is the selected text color, 1 the normal
        // text color, 2 the middle-tab background, 3 the left-tab background and 4 the right-tab
        // background. Reordering the array breaks tab styling.
        tabStyleAttrs = obtainStyledAttributes(attrs);

        guanzhuTab = (TextView) findViewById(R.id.msg_guanzhu);
        zhitiaoTab = (TextView) findViewById(R.id.msg_zhitiao);
        sixinTab = (TextView) findViewById(R.id.msg_sixin);
        tongzhiTab = (TextView) findViewById(R.id.msg_tongzhi);
        guanzhuPoint = findViewById(R.id.msg_guanzhu_point);
        zhitiaoPoint = findViewById(R.id.msg_zhitiao_point);
        sixinPoint = findViewById(R.id.msg_sixin_point);
        tongzhiPoint = findViewById(R.id.msg_tongzhi_point);
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        guanzhuTab.setOnClickListener(new MessageFirstTabClickListener(this));
        zhitiaoTab.setOnClickListener(new MessageSecondTabClickListener(this));
        sixinTab.setOnClickListener(new MessageThirdTabClickListener(this));
        tongzhiTab.setOnClickListener(new MessageFourthTabClickListener(this));
        viewPager.setOnPageChangeListener(new MessagePageChangeListener(this));
        // The "type" extra may be a plain tab index or a push type 100-103. Taking it modulo 100
        // maps both to a page, so 102 gives 2 (sixin). A missing extra defaults to 100, which
        // gives page 0.
        int selectedIndex = getIntent().getIntExtra("type", 100);
        viewPager.setCurrentItem(selectedIndex % 100);
    }

    /**
     * Despite the name, this only shows or hides each tab's red dot, based on whether its push
     * type (100-103) is still flagged in PushSettings.
     */
    private void recreateIfThemeChanged() {
        guanzhuPoint.setVisibility(
                PushSettings.isMessageOn(PushSettings.MSG_TYPE_1) ? View.VISIBLE : View.GONE);
        zhitiaoPoint.setVisibility(
                PushSettings.isMessageOn(PushSettings.MSG_TYPE_2) ? View.VISIBLE : View.GONE);
        sixinPoint.setVisibility(
                PushSettings.isMessageOn(PushSettings.MSG_TYPE_3) ? View.VISIBLE : View.GONE);
        tongzhiPoint.setVisibility(
                PushSettings.isMessageOn(PushSettings.MSG_TYPE_4) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recreateIfThemeChanged();
        // letterPage stays null until the adapter first builds page 2, so the null check is
        // needed.
        if (viewPager.getCurrentItem() == 2 && letterPage != null) {
            letterPage.reload();//如果是在“私信”下，case那边不会改变，所以重新加载私信列表
        }
        unreadCounter.updateMsgIcon();
    }

    /**
     * Highlights the tab at index and resets the other three. The outer tabs use their own
     * backgrounds (attrs 3 and 4), and the two middle tabs share attr 2. Selecting a tab also
     * clears that tab's push flag and hides its dot.
     */
    void selectTab(int index) {
        switch (index) {
            case 0:
                guanzhuTab.setBackgroundResource(
                        tabStyleAttrs.getResourceId(3, 0));
                guanzhuTab.setTextColor(tabStyleAttrs.getColor(0, 0));
                zhitiaoTab.setBackgroundResource(0);
                zhitiaoTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                sixinTab.setBackgroundResource(0);
                sixinTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                tongzhiTab.setBackgroundResource(0);
                tongzhiTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                PushSettings.disableMessage(PushSettings.MSG_TYPE_1);
                guanzhuPoint.setVisibility(View.GONE);
                break;
            case 1:
                guanzhuTab.setBackgroundResource(0);
                guanzhuTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                zhitiaoTab.setBackgroundResource(
                        tabStyleAttrs.getResourceId(2, 0));
                zhitiaoTab.setTextColor(tabStyleAttrs.getColor(0, 0));
                sixinTab.setBackgroundResource(0);
                sixinTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                tongzhiTab.setBackgroundResource(0);
                tongzhiTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                PushSettings.disableMessage(PushSettings.MSG_TYPE_2);
                zhitiaoPoint.setVisibility(View.GONE);
                break;
            case 2:
                guanzhuTab.setBackgroundResource(0);
                guanzhuTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                zhitiaoTab.setBackgroundResource(0);
                zhitiaoTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                sixinTab.setBackgroundResource(
                        tabStyleAttrs.getResourceId(2, 0));
                sixinTab.setTextColor(tabStyleAttrs.getColor(0, 0));
                tongzhiTab.setBackgroundResource(0);
                tongzhiTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                PushSettings.disableMessage(PushSettings.MSG_TYPE_3);
                sixinPoint.setVisibility(View.GONE);
                break;
            case 3:
                guanzhuTab.setBackgroundResource(0);
                guanzhuTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                zhitiaoTab.setBackgroundResource(0);
                zhitiaoTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                sixinTab.setBackgroundResource(0);
                sixinTab.setTextColor(tabStyleAttrs.getColor(1, 0));
                tongzhiTab.setBackgroundResource(
                        tabStyleAttrs.getResourceId(4, 0));
                tongzhiTab.setTextColor(tabStyleAttrs.getColor(0, 0));
                PushSettings.disableMessage(PushSettings.MSG_TYPE_4);
                tongzhiPoint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // This is sent for every index, including values outside 0-3, so the unread icon is
        // refreshed even when no tab changed.
        sendBroadcast(new Intent(
                "com.soldanix.push.MiPushMessageReceiver.ActionNOMessage"));
    }

    /**
     * Each page is cached in a field on first request, so the same instance comes back later.
     * onResume relies on letterPage being that instance.
     */
    private class MessagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public MessagePagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Only positions 0-3 produce a page, matching the count of 4 below.
            switch (position) {
                case 0:
                    if (attentionPage == null) {
                        attentionPage = new MsgGuanzhuFragment();
                    }
                    fragment = attentionPage;
                    break;
                case 1:
                    if (commentPage == null) {
                        commentPage = new ChatListFragment();
                    }
                    fragment = commentPage;
                    break;
                case 2:
                    if (letterPage == null) {
                        letterPage = new MessageListFragment();
                    }
                    fragment = letterPage;
                    break;
                case 3:
                    if (notifyPage == null) {
                        notifyPage = new NotificationListFragment();
                    }
                    fragment = notifyPage;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到推送消息
            String action = intent.getAction();
            // A push re-checks the dots and the icon. ActionNOMessage only needs the icon, because
            // selectTab has already updated the dots.
            if (action.equals(
                    "com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage")) {
                recreateIfThemeChanged();
                unreadCounter.updateMsgIcon();
            } else if (action.equals(
                    "com.soldanix.push.MiPushMessageReceiver.ActionNOMessage")) {
                unreadCounter.updateMsgIcon();
            }
        }
    }
}
