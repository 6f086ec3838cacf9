/*
 * Raises the buy price by one cent on each click and writes the result back to the price field
 * with two decimals.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

/**
 * 买入时增加价格
 */
class BuyPriceIncreaseClickListener implements View.OnClickListener{

    final BuyActivity activity;
    BuyPriceIncreaseClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String priceStr = activity.priceInput.getText().toString().trim();
        float earnings = Utils.parseFloat(priceStr);
        // A negative parse is clamped to zero first, so -5 becomes 0.01.
        if (earnings < 0) earnings = 0;
        earnings = (float) (earnings + 0.01);
        String r = String.format("%.2f", earnings);
        activity.priceInput.setText(r);
    }
}
