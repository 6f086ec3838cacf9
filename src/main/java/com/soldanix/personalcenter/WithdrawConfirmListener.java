/*
 * Confirm button of the withdrawal summary: calls requestWithdrawInfo with the activity and its
 * whole available balance as read at click time.
 */
package com.soldanix.personalcenter;

import android.view.View;

class WithdrawConfirmListener implements View.OnClickListener {
    final WithdrawClickListener listener;

    WithdrawConfirmListener(WithdrawClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        TiXianActivity.requestWithdrawInfo(this.listener.activity, this.listener.activity.availableCoins);
    }
}
