/*
 * Handles its fragment's open-account button. Below API level 6 (ECLAIR_0_1) it shows a short
 * toast and stops; otherwise it tries to start the broker's app via AppLauncher and opens a
 * registration page in a browser if that throws.
 */
package com.soldanix.realTrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AppLauncher;

class GuolianOpenListener implements View.OnClickListener {
	GuolianOpenListener(GuolianSecuritiesFragment fragment) {
		this.fragment = fragment;
	}

	final GuolianSecuritiesFragment	fragment;

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_0_1) {
			ToastUtils.showShortToast(fragment.getActivity(), "您的系统版本过低，请选择其他券商");
			return;
		}

		try {
			new AppLauncher(fragment.getActivity(), "com.glsc2");
		} catch (Exception e) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.glsc.com.cn/m/channel_reg.jsp?sourcesite=YOUR_SOURCE_SITE"));
			fragment.startActivity(it);
		}
	}
}
