/*
 * Runs a single live room screen: the room comes from the application object, its details are
 * requested from the server, and a five-tab fragment area and a top popup menu are built around
 * it. onCreate stops early when there is no room; otherwise it sets the title and loading view and
 * requests the room info, with RoomInfoCallback as the receiver. initTabs and buildPopup read room
 * and fill fields that selectTab and updateSizeButtons use, so they must run before those methods.
 * The popup dialog is created on the first header image tap and dismissed in onDestroy.
 */
package com.soldanix.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.ui.FragmentSwitcher;
import com.soldanix.ui.GuideOverlay;
import com.soldanix.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomTabActivity extends BaseFragmentActivity {

    private View loadingView;
    FragmentSwitcher tabAdapter;
    private int[] tabIds;
    private ImageView[] tabIcons;
    private TextView[] tabLabels;
    private TypedArray normalIcons, selectedIcons;
    private View popupView;
    Dialog popupDialog;
    private TypedArray popupAttrs;
    /**
     * Indexed by role minus one: role 1 uses index 0 and role 4 index 3; buildPopup maps any role
     * above 4 to the last icon.
     */
    private int[] roleIcons = new int[] { R.drawable.ic_live_zhuchiren, R.drawable.ic_live_jiangshi,
            R.drawable.ic_live_jiaoshou, R.drawable.ic_live_yuanzhang };
    /**
     * Five level slots in the popup; buildPopup marks the first room.roomLevel of them.
     */
    private int[] levelViewIds = new int[] { R.id.bcroom_dj1, R.id.bcroom_dj2, R.id.bcroom_dj3, R.id.bcroom_dj4,
            R.id.bcroom_dj5 };
    private ImageView[] levelViews = new ImageView[levelViewIds.length];

    private int userId;
    private LinearLayout scripLayout;
    TextView followView;
    LiveOpinionWebFragment chatFragment;
    protected ProgressDialog progressDialog;
    private TextView smallSizeView;
    private TextView bigSizeView;
    private TextView biggerSizeView;
    /**
     * Replaced in onCreate by the application's current room, which may be null.
     */
    LiveRoomInfo room = new LiveRoomInfo();

    @Override
    protected void onStart() {
        GuideOverlay.showGuide(this, R.drawable.yd_live, "LiveRoomTabActivity");
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_tab);
        // Read once here; toggleFollow and loadRoomInfo both use this value.
        userId = AccountManager.getInstance().getProfile().getServerUid();

        // When the application holds no room, nothing else is set up: no title, no loading view
        // and no request, and initTabs and buildPopup would fail on the null room.
        room = ((MyApplication) getApplication()).getRoom();
        if (null != room) {
            recreateIfThemeChanged();
            loadRoomInfo();
        }
    }

    /**
     * Sets the header title to the room name, or to the fallback "直播室" when the room is null or
     * its name empty. It also switches the header image to the more icon, shows the loading view
     * and wires the send-scrip button.
     */
    private void recreateIfThemeChanged() {
        if (null != room && !TextUtils.isEmpty(room.roomName)) {
            setHeadTitle(room.roomName);
        } else {
            setHeadTitle("直播室");
        }

        setHeadImageAttr(R.attr.ic_more_white);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        scripLayout = (LinearLayout) findViewById(R.id.bcroom_lin_scrip);
        findViewById(R.id.bcroom_send_scrip).setOnClickListener(new OpenSendScripListener(this));
    }

    final void initTabs() {
        // The loading view shown by recreateIfThemeChanged is hidden once the tabs are built.
        loadingView.setVisibility(View.GONE);
        // Both arrays hold six entries: indexes 0 to 4 are the tab icons in tab order, and index 5
        // is the label color that selectTab reads.
        normalIcons = obtainStyledAttributes(new int[] { R.attr.ic_live_gd_normal, R.attr.ic_live_hd_normal,
                R.attr.ic_live_zt_normal, R.attr.ic_live_sx_normal, R.attr.ic_live_lp_normal, R.attr.col_tvColor1 });
        selectedIcons = obtainStyledAttributes(new int[] { R.attr.ic_live_gd_selected, R.attr.ic_live_hd_selected,
                R.attr.ic_live_zt_selected, R.attr.ic_live_sx_selected, R.attr.ic_live_lp_selected,
                R.attr.col_mainColor });
        // Index i pairs tabIds[i] with ivIds[i] and tvIds[i], and by list position with the i-th
        // fragment added below.
        tabIds = new int[] { R.id.tab_gd, R.id.tab_hd, R.id.tab_zt, R.id.tab_sx, R.id.tab_cbg };
        int[] ivIds = new int[] { R.id.tab_ivgd, R.id.tab_ivhd, R.id.tab_ivzt, R.id.tab_ivsx, R.id.tab_ivcbg };
        int[] tvIds = new int[] { R.id.tab_tvgd, R.id.tab_tvhd, R.id.tab_tvzt, R.id.tab_tvsx, R.id.tab_tvcbg };
        tabIcons = new ImageView[ivIds.length];
        tabLabels = new TextView[tvIds.length];
        // 同一个 Bundle 传给提问和私信两个页面
        Bundle rb = new Bundle();
        rb.putSerializable("room", room);
        chatFragment = new LiveOpinionWebFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(chatFragment);
        fragments.add(new LiveInteractionFragment());
        QuestionFragment qfragment = new QuestionFragment();
        qfragment.setArguments(rb);
        fragments.add(qfragment);
        // revuid is added after QuestionFragment receives the Bundle, but since both fragments get
        // the same Bundle object, QuestionFragment sees revuid as well.
        rb.putInt("revuid", room.ownerId);
        SixinChatFragment sixinChatFragment = new SixinChatFragment();
        sixinChatFragment.setArguments(rb);
        fragments.add(sixinChatFragment);
        fragments.add(new GiftFragment());
        tabAdapter = new FragmentSwitcher(this, fragments, android.R.id.tabcontent);
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setOnClickListener(new TabClickListener(this,i));
            tabIcons[i] = (ImageView) findViewById(ivIds[i]);
            tabLabels[i] = (TextView) findViewById(tvIds[i]);
        }
        tabAdapter.setOnTabSelectedListener(new TabCallback(this));
        // Highlights tab 0 at start; this call only changes icons and colors.
        selectTab(0);
    }

    //  主要是进行图标和文字颜色变化的个方法
    void selectTab(final int tabIndex) {
        // Every tab is reset to its normal icon and color first, then only the chosen one is
        // highlighted. For example, selectTab(2) leaves tabs 0, 1, 3 and 4 normal and gives tab 2
        // selectedIcons entry 2 and the selected color. tabIndex must be 0 to 4.
        for (int i = 0; i < tabIds.length; i++) {
            tabIcons[i].setImageResource(normalIcons.getResourceId(i, 0));
            tabLabels[i].setTextColor(normalIcons.getColor(5, 0));
        }
        tabIcons[tabIndex].setImageResource(selectedIcons.getResourceId(tabIndex, 0));
        tabLabels[tabIndex].setTextColor(selectedIcons.getColor(5, 0));
    }

    @Override
    public void customImg(View view) {
        showPopup();
    }

    /**
     * Highlights one of three font size buttons: 0 is small with the btn_left background, 1 is big
     * with col_btnColor, and 2 is bigger with btn_right. The chosen button uses col_btnTextColor,
     * the others col_tvColor1 with no background. Other values change nothing. buildPopup must
     * have run first, since it assigns these views and popupAttrs.
     */
    final void updateSizeButtons(int position) {
        if (position == 0) {
            smallSizeView.setBackgroundResource(popupAttrs.getResourceId(3, 0));
            smallSizeView.setTextColor(popupAttrs.getColor(0, 0));
            bigSizeView.setBackgroundResource(0);
            bigSizeView.setTextColor(popupAttrs.getColor(1, 0));
            biggerSizeView.setBackgroundResource(0);
            biggerSizeView.setTextColor(popupAttrs.getColor(1, 0));
        } else if (position == 1) {
            smallSizeView.setBackgroundResource(0);
            smallSizeView.setTextColor(popupAttrs.getColor(1, 0));
            bigSizeView.setBackgroundResource(popupAttrs.getResourceId(2, 0));
            bigSizeView.setTextColor(popupAttrs.getColor(0, 0));
            biggerSizeView.setBackgroundResource(0);
            biggerSizeView.setTextColor(popupAttrs.getColor(1, 0));
        } else if (position == 2) {
            smallSizeView.setBackgroundResource(0);
            smallSizeView.setTextColor(popupAttrs.getColor(1, 0));
            bigSizeView.setBackgroundResource(0);
            bigSizeView.setTextColor(popupAttrs.getColor(1, 0));
            biggerSizeView.setBackgroundResource(popupAttrs.getResourceId(4, 0));
            biggerSizeView.setTextColor(popupAttrs.getColor(0, 0));
        }
    }


    // 创建弹出菜单的对话框
    private void createPopup() {
        // Without a built popup view no dialog is created, and showPopup then shows nothing.
        if (null != popupView) {
            popupDialog = new Dialog(this, R.style.AlertDialogStyle);
            popupDialog.setContentView(popupView);
            popupDialog.setCancelable(true);
            popupDialog.setCanceledOnTouchOutside(true);
            Window window = popupDialog.getWindow();
            // The dialog hangs from the top edge, 45 dp down, at full screen width.
            window.setGravity(Gravity.NO_GRAVITY | Gravity.TOP);
            window.setWindowAnimations(R.style.AnimationPreview2);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = DensityUtil.dipToPx(this, 45.0F); // 新位置Y坐标
            lp.width = DensityUtil.getScreenWidth(this); // 宽度
            // 设置参数
            window.setAttributes(lp);
        }
    }

    private void showPopup() {
        // Built on the first tap and reused for every later tap.
        if (null == popupDialog) {
            createPopup();
        }
        if (null != popupDialog) {
            popupDialog.show();
        }
    }

    // 创建弹出菜单的视图
    final void buildPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_liveroom, null);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.bcroom_tx);
        ImageView chImageView = (ImageView) popupView.findViewById(R.id.bcroom_ch);
        TextView nameView = (TextView) popupView.findViewById(R.id.bcroom_name);
        TextView statusView = (TextView) popupView.findViewById(R.id.bcroom_zt);
        TextView blogView = (TextView) popupView.findViewById(R.id.bcroom_blog);
        TextView historyView = (TextView) popupView.findViewById(R.id.bcroom_history);
        TextView shareView = (TextView) popupView.findViewById(R.id.bcroom_share);
        TextView cbgView = (TextView) popupView.findViewById(R.id.bcroom_cbg);
        // 字体大小按钮
        smallSizeView = (TextView) popupView.findViewById(R.id.bcroom_small);
        bigSizeView = (TextView) popupView.findViewById(R.id.bcroom_big);
        biggerSizeView = (TextView) popupView.findViewById(R.id.bcroom_bbig);
        for (int i = 0; i < levelViewIds.length; i++) {
            levelViews[i] = (ImageView) popupView.findViewById(levelViewIds[i]);
        }
        // Index order matters: updateSizeButtons reads 0 and 1 as the active and normal text
        // colors, and 2, 3 and 4 as the backgrounds for the big, small and bigger buttons.
        popupAttrs = obtainStyledAttributes(new int[] { R.attr.col_btnTextColor, R.attr.col_tvColor1,
                R.attr.col_btnColor, R.attr.btn_left, R.attr.btn_right });
        followView = (TextView) popupView.findViewById(R.id.bcroom_follow);
        // Text and top icon follow room.followed. Bounds are set by hand because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (room.followed) {
            followView.setText("已关注");
            Drawable icon = this.getResources().getDrawable(R.drawable.ic_live_followed);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            followView.setCompoundDrawables(null, icon, null, null);
        } else {
            followView.setText("关注");
            Drawable icon = this.getResources().getDrawable(R.drawable.ic_live_follow);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            followView.setCompoundDrawables(null, icon, null, null);
        }
        // Roles 1 to 4 pick roleIcons[role - 1], e.g. role 2 gives index 1, and any role above 4
        // uses the last icon.
        if (room.role <= 4) {
            chImageView.setImageResource(roleIcons[room.role - 1]);
        } else {
            chImageView.setImageResource(roleIcons[3]);
        }
        // Marks the first roomLevel slots, e.g. level 3 fills slots 0 to 2 and leaves the other
        // two as laid out.
        for (int i = 0; i < room.roomLevel; i++) {
            levelViews[i].setImageResource(R.drawable.ic_live_level);
        }
        // Saved sizes 14, 16 and 18 map to buttons 0, 1 and 2. 16 is used when nothing is stored,
        // and any other value leaves the buttons as laid out.
        int fontPref = SharedPrefs.getInstance().getSetPrefs().getInt("liveTextSize", 16);
        switch (fontPref) {
        case 14:
            updateSizeButtons(0);
            break;
        case 16:
            updateSizeButtons(1);
            break;
        case 18:
            updateSizeButtons(2);
            break;
        }

        ImageLoader.getInstance().displayImage(room.avatarUrl, imageView, ImageOptions.getDefaultOptions());
        nameView.setText(room.roomName);
        setHeadTitle(room.roomName);
        statusView.setText(room.roomIntro);
        followView.setOnClickListener(new LoginGuardClickListener(this));
        cbgView.setOnClickListener(new OpenMyCBGListener(this));
        blogView.setOnClickListener(new OpenMyBlogListener(this));
        historyView.setOnClickListener(new OpenHistoryLiveListener(this));
        shareView.setOnClickListener(new ShareClickListener(this));
        smallSizeView.setOnClickListener(new SmallSizeClickListener(this));
        bigSizeView.setOnClickListener(new BigSizeClickListener(this));
        biggerSizeView.setOnClickListener(new BiggerSizeClickListener(this));   
    }

    final void toggleFollow() {

        // The progress dialog is shown before the request is issued; FollowStatusCallback receives
        // the response.
        DialogUtils.showProgressDialog(this, "请求中，请稍后...");
        getLoadingHelper().request(String.format(ApiUrls.USER_0714_URL, room.ownerId, userId), new FollowStatusCallback(this));
    }

    // 加载房间的信息
    private void loadRoomInfo() {
        // The URL takes the room id, then the current user's id read in onCreate.
        String url = String.format(ApiUrls.ROOM_ZB_INFO_URL, room.roomId, userId);
        getLoadingHelper().request(url, new RoomInfoCallback(this));

    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before super.onDestroy, so its window is not left attached
        // to the finished activity.
        if (null != popupDialog && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        super.onDestroy();
    }

}
