package com.soldanix.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;

class SettingRateAppListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingRateAppListener (SettingActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View view) {
        try {
            // Opens this app's store page through a market: URI.
            String str = "market://details?id=" + activity.getPackageName();
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(str));
            // If no app can handle the URI, startActivity throws and the catch shows a toast
            // instead.
            activity.startActivity(localIntent);
        } catch (Exception e) {
            ToastUtils.showShortToast (activity, "手机中没有安装应用市场");
        }
    }
};
