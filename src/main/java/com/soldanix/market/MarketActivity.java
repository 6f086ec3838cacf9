/*
 * Hosts the market screen: a ViewPager with a custom stock tab and a Shanghai–Shenzhen market tab,
 * bound to a sliding tab strip. Tapping the header opens a popup of index names, and a chosen row
 * maps by position to an entry of indexes whose classId is sent to Rankinglist. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, refreshes the tab bar's message icon
 * for two push actions. indexes starts empty, so recreateIfThemeChanged must run before
 * openRankingList can resolve a position.
 */
package com.soldanix.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.StartupHelper;
import com.soldanix.other.CustomStockEditActivity;
import com.soldanix.other.CustomStockFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.TabBar;
import com.soldanix.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MarketActivity extends BaseFragmentActivity {
    /**
     * This order fixes both the pager positions and their titles; getItem relies on 0 being the
     * custom stocks and 1 the market list.
     */
    private String[] tabTitles = {"自选股", "沪深"};
    /**
     * Labels shown in the popup. They match the entries added in recreateIfThemeChanged position
     * by position, so the two lists must change together.
     */
    private String[] indexNames = {"沪指", "深指", "沪深A股", "上证A股", "上证B股", "深证A股", "深证B股", "沪深B股","中小板","创业板"};
    private ViewPager viewPager;

    private MarketListFragment marketFragment;
    private CustomStockFragment selfSelectFragment;
    private PushReceiver pushReceiver;
    private TabBar quoteManager;

    TextView headText;
    private ArrayList<MarketIndex> indexes = new ArrayList<>();
    PopupWindow popupWindow ;
    /**
     * Clears the list first, so repeated calls never duplicate entries. classId is not the
     * position: position 3 (上证A股) maps to classId 4, and position 7 (沪深B股) maps to classId 3.
     */
    public void recreateIfThemeChanged() {
        indexes.clear();
        indexes.add(new MarketIndex("03", "沪指", 0));
        indexes.add(new MarketIndex("04", "深指", 1));
        indexes.add(new MarketIndex("60", "沪深A股", 2));
        indexes.add(new MarketIndex("61", "沪A", 4));
        indexes.add(new MarketIndex("62", "沪B", 6));
        indexes.add(new MarketIndex("63", "深A", 5));
        indexes.add(new MarketIndex("64", "深B", 7));
        indexes.add(new MarketIndex("67", "沪深B股", 3));
        indexes.add(new MarketIndex("69", "中小板", 9));
        indexes.add(new MarketIndex("612", "创业板", 8));
    }


    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws, so the field is set to null once
        // the receiver is removed.
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        super.onDestroy();
    }


    // show class select popupwindow
    private void showPopupWindow() {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // from its intrinsic size first.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fx_up_light);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        headText.setCompoundDrawables(null, null, drawable, null);

        View view = LayoutInflater.from(this).inflate(R.layout.popwindialog, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_pop, R.id.pop_tv, indexNames));
        // A new popup is built on every call; it is one third of the display width wide and as
        // tall as its list.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        // A background is set so that touches outside can dismiss the popup, together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.showAsDropDown(headText, 0, 0);
        popupWindow.setOnDismissListener(new MarketPopupDismissListener(this));
        listView.setOnItemClickListener(new MarketPopupItemClickListener(this));
    }

    void openRankingList(int position) {
        Intent intent = new Intent(this, Rankinglist.class);
        // If a Rankinglist is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // position is the popup row; for example, row 9 (创业板) sends classid 8.
        bundle.putInt("classid", indexes.get(position).classId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showMarket(View view) {
        showPopupWindow();
    }

    public void search(View view){
        startActivity(new Intent(this , SmallKeyBoardActivity.class));
    }

    public void edit(View view){
        // The editor opens only when showGuestLoginPrompt returns false.
        if (!DialogUtils.showGuestLoginPrompt(this,"编辑添加自选股请先登录")){
            startActivity(new Intent(this , CustomStockEditActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below depends on it.
        setContentView(R.layout.activity_market);
        StartupHelper.initialize(this);
        quoteManager = new TabBar(this, TabBar.TAB_HQ);
        pushReceiver = new PushReceiver();
        // Both push actions go to PushReceiver, which handles them the same way.
        IntentFilter filter = new IntentFilter("com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage");
        filter.addAction("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage");
        registerReceiver(pushReceiver, filter);
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new MarketPagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.psts);
        tabs.setViewPager(viewPager);
        headText = (TextView) findViewById(R.id.head_tv);
        // Fills indexes so that popup positions resolve in openRankingList.
        recreateIfThemeChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both animations makes the exit transition instant.
        overridePendingTransition(0,0);
    }

    private class PushReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored.
            if (action.equals("com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage")) {
                quoteManager.updateMsgIcon();
            } else if (action.equals("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage")) {
                quoteManager.updateMsgIcon();
            }
        }
    }

    //自定义股价指数类
    private class MarketIndex {
        /**
         * Holds an index code, its label and the classid sent to Rankinglist; only classId is read
         * in this file.
         */
        public MarketIndex(String code, String name, int classId) {
            this.code = code;
            this.name = name;
            this.classId = classId;
        }

        public String code;
        public String name;
        public int classId;
    }

    private class MarketPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public MarketPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Each fragment is created once and kept in an activity field, so repeated calls for a
            // position return the same instance. Positions other than 0 and 1 give null, which
            // getCount never allows.
            android.support.v4.app.Fragment fragment = null;
            if (position == 0) {
                if (selfSelectFragment == null) selfSelectFragment = new CustomStockFragment();
                fragment = selfSelectFragment;
            } else if (position == 1) {
                if (marketFragment == null) {
                    marketFragment = new MarketListFragment();
                }
                fragment = marketFragment;
            }
            return fragment;
        }
    }
}
