/*
 * Submits the sign-up from GameSignUp_B_Activity. When the activity has no userName, the trimmed
 * input is required, stored as userName and submitted. When userName is already set, an empty
 * string is submitted instead.
 */
package com.soldanix.other;

import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.DialogUtils;

class SubmitNicknameClickListener implements View.OnClickListener {
    final GameSignUp_B_Activity outer;

    SubmitNicknameClickListener(GameSignUp_B_Activity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (this.outer.userName == null || this.outer.userName.equals("")) {
            // For example, an input of "  ab " becomes "ab". An all-blank input leaves userName as
            // "", so the next tap checks the input again.
            this.outer.userName = this.outer.nameInput.getText().toString().trim();
            if (this.outer.userName.equals("")) {
                Toast.makeText(this.outer, "请输入昵称", Toast.LENGTH_SHORT).show();
                this.outer.nameInput.requestFocus();
                return;
            }
            DialogUtils.showProgressDialog(this.outer, "正在提交，请稍后...");
            this.outer.submitApply(this.outer.userName);
            return;
        }
        // After a successful first entry userName is non-empty, so later taps take this branch.
        DialogUtils.showProgressDialog(this.outer, "正在提交，请稍后...");
        this.outer.submitApply("");
    }
}
