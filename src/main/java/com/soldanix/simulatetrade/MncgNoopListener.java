/*
 * Tab-selected listener for MncgActivity whose onTabSelected ignores the position, so selecting a
 * tab does nothing here.
 */
package com.soldanix.simulatetrade;

import com.soldanix.ui.FragmentSwitcher;

/** Empty tab-selected listener. */
class MncgNoopListener implements FragmentSwitcher.OnTabSelectedListener {
    final MncgActivity activity;

    MncgNoopListener(MncgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
    }
}
