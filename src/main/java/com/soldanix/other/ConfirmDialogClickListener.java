package com.soldanix.other;

import android.view.View;

/**
 * Closes the sign-up form after the result dialog only when the result equals "1".
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final String    result;
    final SubmitCallback outer;

    ConfirmDialogClickListener(SubmitCallback outer2, String str) {
        this.outer = outer2;
        this.result = str;
    }

    @Override
    public void onClick(View v) {
        // result "1" means the sign-up succeeded
        if (this.result.equals("1")) {
            this.outer.outer.finish();
        }
    }
}
