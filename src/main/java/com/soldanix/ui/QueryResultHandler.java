/*
 * Handles the reply to a network query by splitting it on the literal "<|>" separator. A first
 * field of "1" means success: fields 3 and 4 are stored as "yjb" and "djq" and passed to the
 * AccountBase callback. Otherwise field 1 is shown as a toast. Errors and empty replies are
 * ignored.
 */
package com.soldanix.ui;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class QueryResultHandler implements NetworkRequester.RequestCallback {
    final AccountBase callback;
    final Context context;

    QueryResultHandler(AccountBase cb, Context ctx) {
        callback = cb;
        context = ctx;
    }

    @Override
    public void onError(VolleyError err) {
        // ignore
    }

    @Override
    public void onSuccess(String rsp) {

        if ( !TextUtils.isEmpty(rsp) ) {

            float ye=0,djq=0;
            String[] items = rsp.split("<\\|>");
            if ( items[0].equals("1") ) {
                try {
                    ye = Utils.parseFloat(items[3]);
                    djq = Utils.parseFloat(items[4]);
                } catch(Exception ex) {
                    ye = 0;
                }

                SharedPrefs.getInstance().putUserData("yjb", ye);
                SharedPrefs.getInstance().putUserData("djq", djq);
                callback.onAmountsUpdated(ye, djq);
            } else {
                ToastUtils.showShortToast(context,items[1]);
            }
        }
    }
}
