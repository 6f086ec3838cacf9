/*
 * Gate before a withdrawal: a balance below the minimum shows an alert naming the minimum and
 * stops; otherwise ApprovePhoneActivity is opened with "state" set to 1.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

import com.soldanix.ui.AlertDialogBuilder;

class ToApprovePhoneClickListener implements View.OnClickListener {
    final TiXianActivity activity;

    ToApprovePhoneClickListener(TiXianActivity tiXianActivity) {
        this.activity = tiXianActivity;
    }

    @Override
    public void onClick(View view) {
        // Both values are set by WithdrawDataCallback; a balance equal to the minimum passes.
        if (this.activity.availableCoins < this.activity.minCoins) {
            new AlertDialogBuilder(this.activity).create().setMessage("每次最低兑换限额为" + this.activity.minCoins + "赢家币，您的赢家币不足，无法申请提现。").setPositiveButton("确认", null).show();
            return;
        }
        Intent intent = new Intent(this.activity, ApprovePhoneActivity.class);
        intent.setFlags(67108864);
        intent.putExtra("state", 1);
        this.activity.startActivity(intent);
    }
}
