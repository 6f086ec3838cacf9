/*
 * Shows the wallet screen: five tiles sized from the screen width, two balance labels, and
 * navigation to one screen per tile. onCreate sizes and wires each tile, fills the labels from an
 * AmountChangeListener, and then asks it to load the amounts through the loading helper. The
 * activity itself handles tile clicks and maps each id to its target activity.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.ui.AccountBase;

public class MyTreasureActivity extends BaseActivity implements View.OnClickListener {
    private int[] tabIds = {R.id.caifu_chongzhi, R.id.caifu_jiaoyi,
                            R.id.caifu_daijinquan, R.id.caifu_jiangjin,
                            R.id.caifu_lipin};
    /**
     * Shares indexes with tabIds and is sized from it, so both arrays always have the same length.
     */
    private LinearLayout[] tabViews = new LinearLayout[tabIds.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_treasure);
        setHeadTitle("我的钱包");

        // A screen width of 1080 gives tiles 360 tall; the division is done in float and then
        // truncated.
        int cellHeight = (int) (DensityUtil.getScreenWidth(this) / 3f);//按方块大小自适应调整高度
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (LinearLayout) findViewById(tabIds[i]);
            // The cast requires each tile's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) tabViews[i].getLayoutParams();
            lp.height = cellHeight;
            tabViews[i].setLayoutParams(lp);
            tabViews[i].setOnClickListener(this);
        }

        TextView yjb = (TextView) findViewById(R.id.caifu_yjb),
                djq = (TextView) findViewById(R.id.caifu_djq);

        AccountBase amountObserver = new AmountChangeListener(this, yjb, djq);
        // The labels first show the values held before the load below runs.
        yjb.setText(amountObserver.getAvailableCoins() + "");
        djq.setText(amountObserver.getFrozenCoins() + "");
        amountObserver.loadCount(this, getLoadingHelper());//请求资金数量，调用回调
    }

    @Override
    public void onClick(View v) {

        int vid = v.getId();

        Intent i = null;
        switch (vid) {
            case R.id.caifu_chongzhi://充值
                i = new Intent(this,
                        ChongzhiActivity.class);
                break;
            case R.id.caifu_daijinquan:// 代金券
                i = new Intent(
                        this,
                        DaijinquanActivity.class);
                break;
            case R.id.caifu_jiaoyi://交易
                i = new Intent(this,
                        DealDetailActivity.class);
                break;
            case R.id.caifu_jiangjin:// 奖金
                i = new Intent(this,
                        BonusActivity.class);
                break;
            case R.id.caifu_lipin:// 礼品
                i = new Intent(this,
                        MyGiftActivity.class);
                break;
        }
        // An id the switch does not match leaves i null, and nothing is started.
        if (i != null) {
            // setFlags replaces any earlier flags; CLEAR_TOP finishes the activities above an
            // existing instance of the target in the task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }
}
