/*
 * Runs the caller's listener if one was given, then dismisses the builder's dialog, so a null
 * listener still closes it.
 */
package com.soldanix.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final AlertDialogBuilder builder;

    NegativeClickListener(AlertDialogBuilder b, View.OnClickListener l) {
        builder = b;
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if ( listener != null )
            listener.onClick(v);
        builder.dialog.dismiss();
    }
}
