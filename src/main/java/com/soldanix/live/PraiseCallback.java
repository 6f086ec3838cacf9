/*
 * Reads the reply to a support request on the opinion page as one integer and shows the outcome as
 * a toast.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class PraiseCallback implements NetworkRequester.RequestCallback {
	final LiveOpinionWebFragment page;

	PraiseCallback(LiveOpinionWebFragment fragment) {
		page = fragment;
	}

	@Override
	public void onSuccess(String response) {
		// Any exception while parsing or updating views is caught, and the raw reply is toasted
		// instead.
		try {
			if (TextUtils.isEmpty(response))
				ToastUtils.showShortToast(page.getActivity(), "操作失败");
			else {
				int code = Utils.parseInt(response);
				// A positive code is the new support count; for example, "12" shows 12 and hides
				// the support button. -1 also hides the button, since support was already given
				// today. -2 and every other value only toast.
				if (code > 0) {
					ToastUtils.showShortToast(page.getActivity(), "感谢您的支持");
					page.supportCountView.setText("" + code);
					page.supportView.setVisibility(View.GONE);
				} else if (code == -1) {
					ToastUtils.showShortToast(page.getActivity(), "今天已经支持过了");
					page.supportView.setVisibility(View.GONE);
				} else if (code == -2) {
					ToastUtils.showShortToast(page.getActivity(), "操作失败,稍后重试");
				} else
					ToastUtils.showShortToast(page.getActivity(), "操作失败:" + code);
			}
		} catch (Exception e) {
			ToastUtils.showShortToast(page.getActivity(), "操作失败:" + response);
			e.printStackTrace();
		}
	}

	/**
	 * Network errors produce no feedback on the page.
	 */
	@Override
	public void onError(com.android.volley.VolleyError error) {
	}
}
