/*
 * Handles its fragment's open-account button. Below API level 10 (GINGERBREAD_MR1) it shows a long
 * toast and stops. Otherwise it tries to launch the broker's app by package name through
 * AppLauncher, and if that construction throws, it opens the broker's sign-up page in a browser
 * instead.
 */
package com.soldanix.realTrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AppLauncher;

class GuangfaOpenListener implements View.OnClickListener {
	GuangfaOpenListener(GuangfaSecuritiesFragment fragment) {
		this.fragment = fragment;
	}

	final GuangfaSecuritiesFragment	fragment;

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			ToastUtils.showLongToast(fragment.getActivity(), "您的系统版本过低，请选择其他券商");
			return;
		}

		try {
			new AppLauncher(fragment.getActivity(), "com.thinkive.mobile.account_gf");
		} catch (Exception e) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://clickeggs.gf.com.cn/account/redirectPage?channel=YOUR_CHANNEL_ID"));
			fragment.startActivity(it);
		}
	}
}
