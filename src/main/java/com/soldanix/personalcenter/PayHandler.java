/*
 * Updates PayActivity's pay button and progress dialog from Message codes, running on the looper
 * this handler was created on; codes other than 201 to 204 are ignored.
 */
package com.soldanix.personalcenter;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
    final PayActivity activity;

    PayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 201/203 lock the pay button, 202/204 carry the result text in msg.obj
        if (msg.what == 201) {
            // The locked state uses the colour at index 0 of the activity's attrs, with 0 as the
            // default.
            this.activity.startPayView.setTextColor(this.activity.attrs.getColor(0, 0));
            this.activity.startPayView.setClickable(false);
        } else if (msg.what == 202) {
            // The dialog may be null, for example after 201, which shows no progress, so it is
            // checked before dismissing.
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.resetPayButton((String) msg.obj);
        } else if (msg.what == 203) {
            this.activity.showProgress("正在生成订单，请稍候...");
            this.activity.startPayView.setTextColor(this.activity.attrs.getColor(0, 0));
            this.activity.startPayView.setClickable(false);
        } else if (msg.what == 204) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.resetPayButton((String) msg.obj);
        }
    }
}
