/*
 * Click handler that closes the close-position screen by calling finish on it, ignoring the
 * clicked view.
 */
package com.soldanix.simulatetrade;

import android.view.View;

/**
 * 关闭页面
 */
class ClosePositionFinishClickListener implements View.OnClickListener{

    final ClosePositionActivity activity;

    ClosePositionFinishClickListener(ClosePositionActivity ca){
        activity = ca;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
