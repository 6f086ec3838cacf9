/*
 * Handles GameSignUpFragment's apply button. A true result from the guest-login check ends the
 * click. Otherwise status 3 opens GameSignUp_B_Activity with the stored phone and name. Any other
 * status shows messages[status] in a dialog whose confirm button is PhoneApproveClickListener,
 * which acts only for status 1.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;

class SignUpClickListener implements View.OnClickListener {
    final GameSignUpFragment outer;

    SignUpClickListener(GameSignUpFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!DialogUtils.showGuestLoginPrompt(this.outer.getActivity())) {
            Intent intent;
            if (this.outer.status != 3) {
                new AlertDialogBuilder(this.outer.getActivity()).create().setTitle("提示").setMessage(this.outer.messages[this.outer.status]).setPositiveButton("确认", new PhoneApproveClickListener(this)).show();
                return;
            }
            intent = new Intent(this.outer.getActivity(), GameSignUp_B_Activity.class);
            Bundle bundle = new Bundle();
            // Either value may be null when the server sent "0" for it.
            bundle.putString("phone", this.outer.phone);
            bundle.putString("name", this.outer.name);
            intent.putExtras(bundle);
            this.outer.startActivity(intent);
        }
    }
}
