/*
 * Click handler that forwards every click to the buy screen's submitOrder, using nothing from the
 * clicked view.
 */
package com.soldanix.simulatetrade;

import android.view.View;

/**
 * buyAction
 * 买入点击
 */
class BuyActionClickListener implements View.OnClickListener{

    final BuyActivity activity;

    BuyActionClickListener(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void onClick(View view) {
        activity.submitOrder();
    }
}
