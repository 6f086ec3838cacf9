/*
 * Handles the confirm button of the dialog that SubmitCallback shows after a sign-up submission,
 * and finishes the sign-up activity only when the raw response was "1".
 */
package com.soldanix.other;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final String    result;
    final SubmitCallback outer;

    ConfirmDialogClickListener(SubmitCallback outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // result "1" means the sign-up succeeded
        if (this.result.equals("1")) {
            // outer.outer is the GameSignUp_B_Activity that owns the callback. Any other response
            // leaves the form open.
            this.outer.outer.finish();
        }
    }
}
