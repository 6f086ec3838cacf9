/*
 * Applies the reply to a support request. With status "1" it stores field 3 as the support count,
 * shows it, hides the support icon and thanks the user; otherwise it toasts field 1.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class SupportResultCallback implements NetworkRequester.RequestCallback {
	final LiveOpinionFragment fragment;
	
	SupportResultCallback(LiveOpinionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		// Empty replies and errors leave the view unchanged.
		if (TextUtils.isEmpty(result) == false) {
			String[] items = result.split("<\\|>");
			if (items[0].equals("1")) {
				fragment.liveInfo.supportCount = Utils.parseInt(items[3]);
				// The count view shows field 3 as received, while liveInfo keeps the value that
				// Utils.parseInt returns.
				fragment.supportCountView.setText(items[3]);
				fragment.supportView.setVisibility(View.GONE);
				ToastUtils.showShortToast(fragment.getActivity(), "感谢您的支持");
			}else {
				ToastUtils.showShortToast(fragment.getActivity(), items[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError err) {
		
	}
}
