/*
 * Click handler that lowers the price typed on the buying screen by one cent. It reads and parses
 * the field, then writes back zero or the lowered value to two decimals.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class DecreaseAmountListener implements View.OnClickListener {
    final BuyActivity activity;

    DecreaseAmountListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String amountString = activity.priceInput.getText().toString().trim();
        float amount = Utils.parseFloat(amountString);

        if (amount <= 0) {
            activity.priceInput.setText("0");
        } else {
            // Example: "12.50" becomes 12.49, then is formatted as "12.49".
            activity.priceInput.setText(String.format("%.2f", (float) (amount - 0.01)));
        }
    }
}
