/*
 * Checks the phone number and verification code entered on ApprovePhoneActivity, then hides the
 * keyboard, shows a progress dialog and passes both values to the activity's verifyCode. Checking
 * stops at the first failure and shows a toast.
 */
package com.soldanix.personalcenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.DialogUtils;

class ApprovePhoneSubmitListener implements View.OnClickListener {
	final ApprovePhoneActivity activity;

	public ApprovePhoneSubmitListener(ApprovePhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Phone stays empty when the form layout is hidden, so the length check below fails.
		String phone = "";
		if (activity.formLayout.getVisibility() == View.VISIBLE) {
			phone = activity.phoneEdit.getText().toString().trim();
		}
		
		// Only a minimum of 11 characters is checked, so longer input passes.
		if (phone.length() < 11) {
			Toast.makeText(activity, "手机号错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String code = activity.codeEdit.getText().toString().trim();
		// The trimmed code must have exactly 6 characters.
		if (code.length() != 6) {
			Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.codeEdit.getWindowToken(), 0);
		
		// The progress dialog appears before verifyCode runs and is not dismissed here.
		DialogUtils.showProgressDialog(activity, "正在提交，请稍后...");
		
		activity.verifyCode(phone, code);
		
	}
}
