/*
 * Opens the detail screen for one new-share issue. onCreate binds eleven value TextViews and reads
 * the stock code, issue count and fund limit from the intent extras "dm", "fxs" and "zjsx". It
 * then shows the loading view and requests the detail URL for that code with an IPODetailCallback.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;

public class IPODetailActivity extends BaseActivity {
    LinearLayout detailLayout;
    View loadingView;
    private String stockCode; // 代码
    String issueCount; // 发行数
    String fundLimit; // 资金额
    String[] details;

    /**
     * Filled in onCreate from valueViewIds, index for index, so the two arrays must stay the same
     * length of eleven.
     */
    TextView[] valueViews = new TextView[11];
    private int[] valueViewIds = {R.id.xg_tv1, R.id.xg_tv2, R.id.xg_tv3, R.id.xg_tv4, R.id.xg_tv5,
            R.id.xg_tv6, R.id.xg_tv7, R.id.xg_tv8, R.id.xg_tv9, R.id.xg_tv10, R.id.xg_tv11};
    /**
     * Eleven suffixes, one per value position, e.g. index 4 is " 元" and index 10 is "%"; empty
     * entries add nothing.
     */
    String[] units = {"", "", "", " 万股", " 元", "", " 股", " 万元", "", "", "%"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipo_detail);
        detailLayout = (LinearLayout) findViewById(R.id.xg_lin);
        setHeadTitle("新股申购");
        // findViewById needs the layout set above, so this loop must come after setContentView.
        for (int i = 0; i < valueViewIds.length; i++) {
            valueViews[i] = (TextView) findViewById(valueViewIds[i]);
        }
        Intent intent = getIntent();
        stockCode = intent.getStringExtra("dm");
        issueCount = intent.getStringExtra("fxs");
        fundLimit = intent.getStringExtra("zjsx");
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        loadDetail();
    }

    private void loadDetail() {
        // The stock code from the "dm" extra is the only value put into the detail URL.
        String url = String.format(ApiUrls.OTH_0908_URL, stockCode);
        getLoadingHelper().request(url, new IPODetailCallback(this));
    }
}
