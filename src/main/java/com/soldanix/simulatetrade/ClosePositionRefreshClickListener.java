/*
 * Click handler that asks the close-position screen to submit its close-position request; the
 * clicked view is not used.
 */
package com.soldanix.simulatetrade;

import android.view.View;

/**
 * 提交按钮点击
 */
class ClosePositionRefreshClickListener implements View.OnClickListener{

    final ClosePositionActivity activity;

    ClosePositionRefreshClickListener(ClosePositionActivity ca){
        activity = ca;
    }

    @Override
    public void onClick(View view) {
        activity.submitClosePosition();
    }
}
