/*
 * Handles a pick in the lot-ratio selector on the buy screen. The position becomes a fraction
 * stored in the activity's lotRatio. The quantity field then gets the largest whole number of
 * 100-share lots that the available funds cover at the quote's last price, scaled by that
 * fraction.
 */
package com.soldanix.simulatetrade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldanix.data.AccountManager;

/**
 * 最大手数占比 选中时
 */
class BuyLotRatioSelectedListener implements AdapterView.OnItemSelectedListener{

    final BuyActivity activity;

    BuyLotRatioSelectedListener(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The colour is index 2 of the activity's styled attributes. Any failure here, such as a
        // null view, is only logged, so the quantity is still recalculated.
        try {
            ((TextView) view).setTextColor(activity.colorAttrs.getColor(2, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (i) {
            case 0: {
                activity.lotRatio = 1;
                break;
            }
            case 1: {
                activity.lotRatio = 1f / 2;
                break;
            }
            case 2: {
                activity.lotRatio = 1f / 3;
                break;
            }
            case 3: {
                activity.lotRatio = 1f / 4;
                break;
            }
            case 4: {
                activity.lotRatio = 1f / 5;
                break;
            }
            case 5: {
                activity.lotRatio = 1f / 8;
                break;
            }
            case 6: {
                activity.lotRatio = 1f / 10;
                break;
            }
            // Positions past 6 fall back to the full ratio, the same as position 0.
            default: {
                activity.lotRatio = 1f;
                break;
            }
        }

        float availmoney = AccountManager.getInstance().getMoneyStore().getAvailableMoney();
        float nowpirce = activity.quote.body.last;
        long maxcount = 0;
        if (nowpirce != 0) {
            // Example: 10000 available at price 10 gives 10000/10/1.003/100 ≈ 9.97, times 1/2 ≈
            // 4.99, truncated to 4 lots, so the field shows 400. A zero price leaves 0.
            maxcount = (long) (availmoney / nowpirce / 1.003f / 100 * activity.lotRatio) * 100;
        }
        activity.countInput.setText(String.valueOf(maxcount));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
