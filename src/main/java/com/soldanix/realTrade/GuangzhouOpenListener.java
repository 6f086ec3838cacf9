/*
 * Handles its fragment's open-account button. It needs API level 14 (ICE_CREAM_SANDWICH) or
 * higher, or else it shows a long toast and returns. Above that it tries to launch the broker's
 * app through AppLauncher and falls back to a browser page with fixed query parameters when that
 * throws.
 */
package com.soldanix.realTrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AppLauncher;

class GuangzhouOpenListener implements View.OnClickListener {
	GuangzhouOpenListener(GuangzhouSecuritiesFragment fragment) {
		this.fragment = fragment;
	}

	final GuangzhouSecuritiesFragment	fragment;

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ToastUtils.showLongToast(fragment.getActivity(), "您的系统版本过低，请选择其他券商");
			return;
		}

		try {
			new AppLauncher(fragment.getActivity(), "cn.com.gzs.kh");
		} catch (Exception e) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10:8090/servlet/WlBindAction?company=aDVuaW1sTzBsWEhkZ3BQMXBZc0w0UT09"));
			fragment.startActivity(it);
		}
	}
}
