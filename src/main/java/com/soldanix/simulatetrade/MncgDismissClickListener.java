/*
 * On tap, sets the TextView given at construction to GONE, which removes it from the layout as
 * well as hiding it.
 */
package com.soldanix.simulatetrade;

import android.view.View;
import android.widget.TextView;

/** Hides the tip label when tapped. */
class MncgDismissClickListener implements View.OnClickListener {
    final MncgActivity.TishiReceiver owner;
    final TextView tipView;

    MncgDismissClickListener(MncgActivity.TishiReceiver owner, TextView tipView) {
        this.owner = owner;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        tipView.setVisibility(View.GONE);
    }
}
