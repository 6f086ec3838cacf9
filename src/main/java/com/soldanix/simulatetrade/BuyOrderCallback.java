/*
 * Handles the buy-order reply. The progress dialog closes on success and on error. A non-empty
 * body is read as JSON: rc picks the message shown in an alert, and availmoney replaces the stored
 * available funds.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买入委托结果回调
 */
class BuyOrderCallback implements NetworkRequester.RequestCallback {

    final BuyActivity activity;

    BuyOrderCallback(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void onSuccess(String res) {

        DialogUtils.dismissProgressDialog();

        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jo = new JSONObject(res);
                String rc = jo.getString("rc");
                String msg = activity.getResultMessage(rc);

                // rc picks the result message and, parsed as int, also becomes selectedIndex.
                activity.selectedIndex = Utils.parseInt(rc);

                activity.showAlertDialog(msg);
                // This read runs after the alert is shown. A missing availmoney key therefore
                // throws JSONException, which is only logged: the message still appears and the
                // stored funds stay unchanged.
                String availmoney = jo.getString("availmoney");
                AccountManager.getInstance().getMoneyStore().setAvailableMoney(Utils.parseFloat(availmoney));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
