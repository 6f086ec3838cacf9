/*
 * Checks the QQ number and real name fields before submitting the second application form. Each
 * must be non-empty after trimming, and the first empty one shows a toast and stops the submit.
 */
package com.soldanix.simulatetrade;

import android.view.View;
import android.widget.Toast;

class TraderApply2SubmitClickListener implements View.OnClickListener {
	final TraderApplyActivity2 activity;
	
	TraderApply2SubmitClickListener(TraderApplyActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String sQQ=activity.qqInput.getText().toString().trim();
		String sName=activity.nameInput.getText().toString().trim();
		if (sQQ.length() == 0) {
			Toast.makeText(activity, "QQ号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (sName.length() == 0) {
			Toast.makeText(activity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submitApply(sQQ, sName);
	}
}
