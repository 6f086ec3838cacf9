/*
 * Checks a withdrawal request in order: with no bound card it asks for card certification, below
 * the minimum it shows the limit, and otherwise it shows balance, fee and arrival amount with a
 * confirm button that submits.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;

class WithdrawClickListener implements View.OnClickListener {
    final TiXianActivity activity;

    WithdrawClickListener(TiXianActivity tiXianActivity) {
        this.activity = tiXianActivity;
    }

    @Override
    public void onClick(View view) {
        // The card check comes first, so an unbound card is reported even when the balance is also
        // too low.
        if (!this.activity.cardBound) {
            DialogUtils.showAlert(this.activity, "请先认证银行卡");
        } else if (this.activity.availableCoins < this.activity.minCoins) {
            new AlertDialogBuilder(this.activity).create().setMessage("每次最低兑换限额为" + this.activity.minCoins + "赢家币，您的赢家币不足，无法申请提现。").setPositiveButton("确认", null).show();
        } else {
            new AlertDialogBuilder(this.activity).create().setMessage("现有赢家币：" + this.activity.availableCoins + "\n银行手续费：" + this.activity.handlingFee + "元\n实际到帐：" + this.activity.arrivalAmount + "元\n提现会在7个工作日内处理完毕，如遇节假日顺延。").setPositiveButton("确认", new WithdrawConfirmListener(this)).setNegativeButton("取消", null).show();
        }
    }
}
