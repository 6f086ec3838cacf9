/*
 * Handles the available-funds reply for the buy screen. Either outcome closes the progress dialog,
 * and a non-null, non-empty body is parsed as a float and stored in the shared account money
 * store.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

/**
 * 获取可用资金
 */
class BuyAvailMoneyCallback implements NetworkRequester.RequestCallback {

    final BuyActivity activity;

    BuyAvailMoneyCallback(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void onSuccess(String res) {

        // 隐藏进度框
        DialogUtils.dismissProgressDialog();

        if (!TextUtils.isEmpty(res)) {
            AccountManager.getInstance().getMoneyStore().setAvailableMoney(Utils.parseFloat(res));
            // Formats the value read back from the store to two decimals, so a body of "1234.5"
            // shows as 1234.50.
            String mAvailableMoneyAmount = String.format("%.2f", AccountManager.getInstance().getMoneyStore().getAvailableMoney());
            activity.availableFundsText.setText(mAvailableMoneyAmount);
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
