/*
 * On click, shows a fixed message telling the user how to reach support to change the bank card,
 * with a confirm button given no listener.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.soldanix.ui.AlertDialogBuilder;

class BankCardHelpClickListener implements View.OnClickListener {
    final TiXianActivity activity;

    BankCardHelpClickListener(TiXianActivity tiXianActivity) {
        this.activity = tiXianActivity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialogBuilder(this.activity).create().setMessage("银行卡修改可以通过以下方式和我们联系\n客服电话：010-55501234\n客服QQ：123456789").setPositiveButton("确认", null).show();
    }
}
