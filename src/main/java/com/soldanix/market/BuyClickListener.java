/*
 * Click handler that opens the simulated-trade buy screen for the current quote, or shows a toast
 * instead when the code check fails. It reads the shared QuoteSettings singleton, builds a
 * six-digit code string plus the label, and finishes the main activity after launching.
 */
package com.soldanix.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.simulatetrade.BuyActivity;

class BuyClickListener implements View.OnClickListener {

    final QM_MainActivity activity;

    BuyClickListener(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuoteSettings.getInstance();
        // Only the last six digits of the shared current code are checked, e.g. 1600000 % 1000000
        // = 600000.
        int iCode = QuoteSettings.currentCode % 1000000;

        // A failed check shows a toast saying only A-share products can be bought, and nothing is
        // launched.
        if (!QuoteSettings.getInstance().isValidIndexCode(QuoteSettings.getInstance().copy().group, iCode)) {
            Toast.makeText(activity, "不能买入除A股外的其它品种", Toast.LENGTH_SHORT).show();
        } else {
            Intent buyIntent = new Intent(activity, BuyActivity.class);
            Bundle b = new Bundle();
            new ParseInfo();
            // %06d pads the reduced code back to six digits, e.g. 1000001 becomes 1 and then
            // "000001".
            b.putString("code", String.format("%06d", QuoteSettings.getInstance().copy().code % 1000000));
            b.putString("name", QuoteSettings.getInstance().copy().label);
            buyIntent.putExtras(b);
            // CLEAR_TOP reuses an existing BuyActivity on the back stack, and finish() then
            // removes the main screen.
            buyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(buyIntent);
            activity.finish();
        }
    }
}
