/*
 * Builds the live room home screen: all content sits in one header view inside an XListView that
 * has pull-to-refresh but no load-more. onCreate first renders the response cached under
 * "livehome", then calls loadHome, which requests a fresh one with ResultCallback as the receiver.
 * renderHome parses either string and fills three host containers. The banner carousel created in
 * onCreate has its auto-scroll stopped in onDestroy.
 */
package com.soldanix.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.BannerCarousel;
import com.soldanix.widget.XListView;

public class LiveRoomActivity extends BaseActivity {

    View headerView;
    XListView listView;
    TextView liveHotRankView, zhichiRankView, scripRankView, giftRankView, followView;
    Button allRoomButton;
    BannerCarousel roomLoader;
    LinearLayout duJiaLayout, remenLayout, xinjinLayout;
    TextView countView;

    @Override
    protected void onDestroy() {
        // The carousel's auto-scroll is stopped before the activity's own teardown runs.
        roomLoader.stopAutoScroll();
        super.onDestroy();
    }

    @Override
    public void customImg(View view) {
        // Handles a tap on the header image, which onCreate sets to the search icon, by opening
        // the host list screen.
        startActivity(new Intent(this, LiverListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        setHeadTitle("直播室");
        setHeadImageAttr(R.attr.ic_search_user);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setPullLoadEnable(false);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_live_room, null);
        listView.addHeaderView(headerView);
        // No list rows are supplied; the header alone carries the page.
        listView.setAdapter(null);

        liveHotRankView = (TextView) headerView.findViewById(R.id.live_hot_rank);
        zhichiRankView = (TextView) headerView.findViewById(R.id.live_zhichi_rank);
        scripRankView = (TextView) headerView.findViewById(R.id.live_scrip_rank);
        giftRankView = (TextView) headerView.findViewById(R.id.live_gift_rank);
        followView = (TextView) headerView.findViewById(R.id.live_guanzhu);
        allRoomButton = (Button) headerView.findViewById(R.id.live_allroom);
        duJiaLayout = (LinearLayout) headerView.findViewById(R.id.live_dujia);
        remenLayout = (LinearLayout) headerView.findViewById(R.id.live_remen);
        xinjinLayout = (LinearLayout) headerView.findViewById(R.id.live_xinjin);
        countView = (TextView) headerView.findViewById(R.id.live_count);
        roomLoader = new BannerCarousel(this, getLoadingHelper(), 3);
        bindClickListeners();
        // The cached string is painted before loadHome is called. On first run it is null, which
        // renderHome ignores.
        renderHome(SharedPrefs.getInstance().getCachePrefs().getString("livehome", null));
        loadHome();
    }

    private void bindClickListeners() {
        headerView.findViewById(R.id.live_allroom).setOnClickListener(new OpenLiverListListener(this));
        listView.setXListViewListener(new LiveRoomRefreshListener(this));
        liveHotRankView.setOnClickListener(new OpenHotRankListener(this));
        zhichiRankView.setOnClickListener(new OpenZhichiRankListener(this));
        scripRankView.setOnClickListener(new OpenScripRankListener(this));
        giftRankView.setOnClickListener(new OpenGiftRankListener(this));
        followView.setOnClickListener(new OpenFollowListListener(this));
    }

    final void loadHome() {
        getLoadingHelper().request(ApiUrls.LIVE_0308_URL, new ResultCallback(this));

    }

    void renderHome(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Segments are separated by "<|>": index 0 is the status, index 2 the total shown in
            // countView, and index 3 onward one host record each.
            String[] strs = result.split("<\\|>");
            // 第一段为状态，"1" 表示成功，否则第二段为提示信息
            if (strs[0].equals("1")) {
                // Only a response whose status is "1" is cached here, so the string onCreate
                // restores was a success when stored.
                SharedPrefs.getInstance().putCacheData("livehome", result);
                countView.setText(strs[2]);
                // The three containers are cleared before refilling, so rendering the cached
                // string and then the fresh one does not duplicate hosts.
                duJiaLayout.removeAllViews();
                remenLayout.removeAllViews();
                xinjinLayout.removeAllViews();
                for (int i = 3; i < strs.length; i++) {
                    // The -1 limit keeps trailing empty fields, so a record with blank last fields
                    // still counts toward the length test below.
                    String[] zb = strs[i].split("<~>", -1);
                    // 只有数据长度大于5的时候才会去加载相应的头像等信息
                    if (zb.length > 5) {
                        // Field 0 picks the section: "1", "2" and "3" go to the three layouts in
                        // that order, and any other value is skipped.
                        switch (zb[0]) {
                            case "1":
                                addLiver(duJiaLayout, zb);
                                break;
                            case "2":
                                addLiver(remenLayout, zb);
                                break;
                            case "3":
                                addLiver(xinjinLayout, zb);
                                break;
                        }
                    }
                }
            } else {
                ToastUtils.showShortToast(this, strs[1]);
            }
        }
    }

    /** 向指定的容器添加主播 */
    private void addLiver(/* 定义下面向里面添加的控件的容器，就是所有的线性布局 */LinearLayout layout,
                          /* 后台返回的信息的截取的东西 */String[] zb) {
        // Reads zb[1] as the name, zb[2] as the avatar URL and zb[5] as the info text; the whole
        // array goes to the listener that opens the room.
        View view = LayoutInflater.from(this).inflate(R.layout.item_liver, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.liver_tx);
        TextView nameView = (TextView) view.findViewById(R.id.liver_name);
        TextView infoView = (TextView) view.findViewById(R.id.liver_info);
        // 显示主播头像
        ImageLoader.getInstance().displayImage(zb[2], imageView, ImageOptions.getDefaultOptions());
        nameView.setText(zb[1]);
        infoView.setText(zb[5]);
        view.setOnClickListener(new OpenRoomClickListener(this, zb));
        // 把他的属性添加到相应指定的容器中
        layout.addView(view);
    }


}
