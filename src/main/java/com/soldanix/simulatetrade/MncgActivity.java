/*
 * Shows a simulated trading account screen. The account comes from the launching intent or the
 * current profile, and the screen holds a single holdings fragment and a banner that counts down
 * to market open. The banner is set in onCreate and again in every onResume from TradingHours. It
 * appears only for a valid account whose profile has no default uid; a valid account with a
 * default uid gets a guest prompt instead. A receiver registered in onCreate and unregistered in
 * onDestroy reveals a tip view while a cached show count is below three.
 */
package com.soldanix.simulatetrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.ui.FragmentSwitcher;
import com.soldanix.ui.TradingHours;

import java.util.ArrayList;
import java.util.List;

public class MncgActivity extends BaseFragmentActivity {
    /**
     * Broadcast action that TishiReceiver filters on; a sender must use this exact string for the
     * tip to appear.
     */
    public static final String ACTION_SHOW_TISHI = "Action_ShowTiShi_MncgActivity";
    /**
     * Fragments handed to FragmentSwitcher; onCreate adds only one, the holdings fragment.
     */
    private List<android.support.v4.app.Fragment> tabs = new ArrayList<android.support.v4.app.Fragment>();
    LinearLayout tishiLayout;
    private TextView timeText;
    private UserAccount user;
    private TradingHours tradingHours;
    private TishiReceiver tishiReceiver;

    /**
     * Click handler for the header image, which onCreate sets to a share icon; the text and the
     * link are joined into one string before being passed to shareScreen.
     */
    @Override
    public void customImg(View view) {
        String shareTxt = "正在玩@示例应用模拟炒股，不但可以自己买卖股票锻炼投资能力，还可以查看牛人交易记录，跟着牛人学炒股 ！";
        String shareUrl = "http://app.example/special/wxxz/";
        shareScreen(shareTxt + shareUrl, true);
    }

    /**
     * Opens the help page by passing its address under the "urlid" extra; FLAG_ACTIVITY_CLEAR_TOP
     * clears any activities above an existing HelpActivity in the task instead of stacking another
     * copy.
     */
    public void customImg2(View view) {
        Intent intent = new Intent(this, com.soldanix.other.HelpActivity.class);
        Bundle bl = new Bundle();
        bl.putString("urlid", "http://app.example/help/");
        intent.putExtras(bl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Recomputes the countdown each time the screen returns, so the banner text matches the
     * current time; the zero-duration text means the market needs no countdown and the banner is
     * hidden.
     */
    @Override
    protected void onResume() {
        if (this.user.valid == true && (!AccountManager.getInstance().getProfile().hasDefaultUid())) {

            String time = tradingHours.getTimeToOpen();
            if (!time.equals("0小时0分钟")) {
                timeText.setText(time);
                tishiLayout.setVisibility(View.VISIBLE);
            } else {
                tishiLayout.setVisibility(View.GONE);
            }

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check plus reset keeps unregisterReceiver from running twice, which would throw
        // IllegalArgumentException.
        if (tishiReceiver != null) {
            unregisterReceiver(tishiReceiver);
            tishiReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user passed by the caller takes priority; otherwise the current profile's account is
        // used.
        user = (UserAccount) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = AccountManager.getInstance().getProfile().toUserAccount();
        }
        setContentView(R.layout.activity_mncg);
        setHeadImageAttr(R.attr.ic_share_white);
        setHeadTitle(user.nickName);

        ImageView img2 = (ImageView) this.findViewById(R.id.head_img2);
        img2.setVisibility(View.VISIBLE);
        img2.setImageResource(R.drawable.img_help_dark);

        tishiReceiver = new TishiReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHOW_TISHI);
        // The receiver is registered before the views are looked up, but onReceive finds its tip
        // view through findViewById on each broadcast, so the order does not matter.
        this.registerReceiver(tishiReceiver, filter);
        tishiLayout = (LinearLayout) findViewById(R.id.mncg_lin_tishi);
        timeText = (TextView) findViewById(R.id.mncg_tv_time);
        findViewById(R.id.mncg_tv_ckjysj).setOnClickListener(new MncgGuideClickListener(this));

        tishiLayout.setOnClickListener(new MncgHideClickListener(this));

        tradingHours = new TradingHours();

        // The holdings fragment receives the same account object under the same "user" key that
        // this activity reads from its own intent.
        Bundle params = new Bundle();
        params.putSerializable("user", user);
        HoldPositionFragment fregment = new HoldPositionFragment();
        fregment.setArguments(params);
        tabs.add(fregment);
        FragmentSwitcher fs = new FragmentSwitcher(this, tabs,
                android.R.id.tabcontent);
        fs.setOnTabSelectedListener(new MncgNoopListener(this));
        // Three cases: a valid non-guest account gets the countdown banner, a valid account with a
        // default uid gets the guest prompt, and an invalid account gets neither, so the banner
        // keeps its layout visibility.
        if (this.user.valid == true && (!AccountManager.getInstance().getProfile().hasDefaultUid())) {

            String time = tradingHours.getTimeToOpen();
            // For example, the text "0小时0分钟" hides the banner, while any other text returned by
            // getTimeToOpen is shown in timeText.
            if (time.equals("0小时0分钟")) {
                tishiLayout.setVisibility(View.GONE);
            } else {
                tishiLayout.setVisibility(View.VISIBLE);
                timeText.setText(time);
            }
        } else if (this.user.valid == true && AccountManager.getInstance().getProfile().hasDefaultUid()) {
            // 游客登陆，提示游客登陆后赠送更多金额
            DialogUtils.showGuestLoginPrompt(this, "游客您好，注册登录后赠送10万模拟资金");
        }
    }

    /**
     * Inner class so it can reach this activity's views; it acts only on ACTION_SHOW_TISHI.
     */
    class TishiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_SHOW_TISHI)) {
                SharedPrefs prefs = SharedPrefs.getInstance();
                // A missing key reads as 0. For example, stored values 0, 1 and 2 each show the
                // tip and save 1, 2 and 3; once 3 is stored, later broadcasts do nothing.
                int show = prefs.getCachePrefs().getInt("ShowTiShi", 0);
                // 如果已经显示的次数小于提示次数，则显示并把显示次数加1
                if (show < 3) {
                    show++;
                    prefs.putCacheData("ShowTiShi", show);
                    final TextView tv_tishi = (TextView) findViewById(R.id.mncg_tv_tishi);
                    tv_tishi.setVisibility(View.VISIBLE);
                    // Tapping the tip hides it. The count was already raised, so a tip dismissed
                    // this way still counts as shown.
                    tv_tishi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tv_tishi.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }
}
