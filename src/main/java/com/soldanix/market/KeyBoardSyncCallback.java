/*
 * Custom-stock sync listener for SmallKeyBoardActivity. It ignores quote updates and shows a short
 * toast on the activity once a sync finishes.
 */
package com.soldanix.market;

import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.util.ToastUtils;

class KeyBoardSyncCallback implements CustomStockManager.StockSyncListener {

    final SmallKeyBoardActivity activity;

    KeyBoardSyncCallback(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuotesUpdated() {

    }

    @Override
    public void onSyncDone() {
        ToastUtils.showShortToast(activity, "操作成功");
    }
}
