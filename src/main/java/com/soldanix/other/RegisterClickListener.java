/*
 * Opens RegisterPhoneActivity with FLAG_ACTIVITY_CLEAR_TOP, so a registration screen already in
 * the task is brought back instead of a second one being stacked.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity outer;

    RegisterClickListener(LoginActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer, RegisterPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.outer.startActivity(intent);
    }
}
