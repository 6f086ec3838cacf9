/*
 * Handles the response to the second trader application form. It closes the progress dialog. For a
 * non-empty result, it shows describeSubmitResult's text in a dialog whose confirm button closes
 * the form. An empty result or an error only closes the progress dialog.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class TraderApply2Callback implements NetworkRequester.RequestCallback {
	final TraderApplyActivity2 activity;
	
	TraderApply2Callback(TraderApplyActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String result) {
		DialogUtils.dismissProgressDialog();
		if(!TextUtils.isEmpty(result)){
			new AlertDialogBuilder(activity)
			.create()
			.setTitle("提示")
			.setMessage(
					activity.describeSubmitResult(result))
					.setPositiveButton("确认",
							new TraderApply2FinishClickListener(this))
							.show();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}
}
