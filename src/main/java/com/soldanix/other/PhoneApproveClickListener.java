/*
 * Confirm button of GameSignUpFragment's prompt dialog. It opens ApprovePhoneActivity only when
 * the fragment's status is 1, and does nothing here for other statuses.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.ApprovePhoneActivity;

class PhoneApproveClickListener implements View.OnClickListener {
    final SignUpClickListener outer;

    PhoneApproveClickListener(SignUpClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // outer.outer is the GameSignUpFragment that owns the SignUpClickListener.
        if (this.outer.outer.status == 1) {
            Intent intent = new Intent(this.outer.outer.getActivity(), ApprovePhoneActivity.class);
            this.outer.outer.startActivity(intent);
        }
    }
}
