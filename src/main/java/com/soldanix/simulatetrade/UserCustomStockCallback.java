/*
 * Fills the custom-stock list from the server reply. On either outcome the loading view is hidden
 * and pull-to-refresh stops. A non-empty body with status "1" replaces the activity's stock list
 * and notifies the adapter; any other status toasts field 1.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.b.c.stock.model.StockQuote;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

/**
 * 自选股加载响应回调
 */
class UserCustomStockCallback implements NetworkRequester.RequestCallback {

    final UserCustomStockActivity activity;

    UserCustomStockCallback(UserCustomStockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String res) {

        // 关闭刷新 UI
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();

        if (!TextUtils.isEmpty(res)) {
            String[] resArr = res.split("<\\|>");
            if (resArr[0].equals("1")) {
                // The list is cleared only on status "1", so an error reply keeps the previous
                // stocks on screen.
                activity.stocks.clear();
                String[] stockArr;
                // Stock records start at index 2. Each splits on "<~>" into five fields; index 3
                // goes to changePercent and index 4 goes to changeAmount.
                for (int i = 2; i < resArr.length; i++) {
                    stockArr = resArr[i].split("<~>");
                    StockQuote sq = new StockQuote();
                    // Example: a record "000001<~>Name<~>10.5<~>1.2<~>0.12" gives price 10.5. The
                    // code is stored as an int, so leading zeros are lost and it becomes 1.
                    sq.code = Utils.parseInt(stockArr[0]);
                    sq.name = stockArr[1];
                    sq.price = Utils.parseFloat(stockArr[2]);
                    sq.changePercent = Utils.parseFloat(stockArr[3]);
                    sq.changeAmount = Utils.parseFloat(stockArr[4]);
                    activity.stocks.add(sq);
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(activity, resArr[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
    }
}
