/*
 * Custom-stock sync listener for QM_MinuteActivity. Quote updates are ignored, and a finished sync
 * shows a short toast on the activity.
 */
package com.soldanix.market;

import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.util.ToastUtils;

class MinuteSyncCallback implements CustomStockManager.StockSyncListener {

    final QM_MinuteActivity activity;

    MinuteSyncCallback(QM_MinuteActivity activity) {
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
