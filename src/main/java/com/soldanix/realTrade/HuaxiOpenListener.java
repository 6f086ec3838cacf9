/*
 * Handles the open and login buttons of its fragment the same way. Below API level 10
 * (GINGERBREAD_MR1) it shows a short toast and stops. Otherwise it launches the broker's app
 * through AppLauncher and opens a web page when that throws.
 */
package com.soldanix.realTrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AppLauncher;

class HuaxiOpenListener implements View.OnClickListener {
	HuaxiOpenListener(HuaxiSecuritiesFragment fragment) {
		this.fragment = fragment;
	}

	final HuaxiSecuritiesFragment	fragment;

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			ToastUtils.showShortToast(fragment.getActivity(), "您的系统版本过低，请选择其他券商");
			return;
		}

		try {
			new AppLauncher(fragment.getActivity(), "com.hxzq.mobile.account");
		} catch (Exception e) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://o2o.hx168.com.cn/mncg/index.html"));
			fragment.startActivity(it);
		}
	}
}
