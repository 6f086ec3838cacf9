/*
 * Confirm button of the approve-phone result dialog: a status of "1" in parts[0] closes the
 * activity, and any status also sets its countdown to 1.
 */
package com.soldanix.personalcenter;

import android.view.View;

class ApprovePhoneConfirmListener implements View.OnClickListener {
    final ApprovePhoneResultCallback callback;
    final String[] parts;

    ApprovePhoneConfirmListener(ApprovePhoneResultCallback callback, String[] strArr) {
        this.callback = callback;
        this.parts = strArr;
    }

    @Override
    public void onClick(View view) {
        if (this.parts[0].equals("1")) {
            this.callback.activity.finish();
        }
        this.callback.activity.countdown = 1;
    }
}
