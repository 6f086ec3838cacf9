/*
 * Finishes the QRImageActivity it was built with whenever the view it is attached to is clicked.
 */
package com.soldanix.personalcenter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final QRImageActivity activity;

    CloseClickListener(QRImageActivity qRImageActivity) {
        this.activity = qRImageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
