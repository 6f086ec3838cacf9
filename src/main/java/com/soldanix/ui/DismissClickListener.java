/*
 * Only dismisses the builder's dialog; show attaches it to the default button when no button was
 * set.
 */
package com.soldanix.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener  {
    final AlertDialogBuilder builder;

    DismissClickListener(AlertDialogBuilder b) {
        builder = b;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
