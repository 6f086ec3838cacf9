/*
 * Turns the fund-reset reply into a dialog on the close-position screen. The progress dialog
 * closes on both outcomes. A non-empty body is compared as an exact string with the codes 1 and -1
 * to -5, and any other body shows a generic failure message.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.NetworkRequester;

/**
 * 资金重置操作返回
 */
class ClosePositionResultCallback implements NetworkRequester.RequestCallback{

    final ClosePositionActivity activity;

    ClosePositionResultCallback(ClosePositionActivity ca){
        activity = ca;
    }

    @Override
    public void onSuccess(String res) {
        DialogUtils.dismissProgressDialog();

        if (!TextUtils.isEmpty(res)) {
            // Matching is exact, so " 1" or "1\n" falls to the failure branch. An empty body shows
            // no dialog at all.
            if (res.equals("1")) {
                activity.showDialog("资金重置已成功");
            } else if (res.equals("-1")) {
                activity.showDialog("每月限1次资金初始化");
            } else if (res.equals("-2")) {
                activity.showDialog("您的资金已经是初始化资金了");
            } else if (res.equals("-3")) {
                activity.showDialog("请在每日16时-24时进行资金初始化");
            } else if (res.equals("-4")) {
                activity.showDialog("您已经报名模拟炒股比赛,无法申请资金重置。");
            } else if (res.equals("-5")) {
                activity.showDialog("本月新注册用户，请下月进行资金重置");
            } else {
                activity.showDialog("操作失败");
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
