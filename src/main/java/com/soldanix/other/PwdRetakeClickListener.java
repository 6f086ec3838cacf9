/*
 * Opens PwdRetakePhoneActivity on top of the login screen without finishing LoginActivity, so back
 * returns to the form.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class PwdRetakeClickListener implements View.OnClickListener {
    final LoginActivity outer;

    PwdRetakeClickListener(LoginActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer, PwdRetakePhoneActivity.class);
        this.outer.startActivity(intent);
    }
}
