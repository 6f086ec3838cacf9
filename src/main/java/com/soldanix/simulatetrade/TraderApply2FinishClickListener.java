/*
 * Confirm button of the submit-result dialog; it closes the application form that the callback
 * belongs to.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class TraderApply2FinishClickListener implements View.OnClickListener {
	final TraderApply2Callback listener;
	
	TraderApply2FinishClickListener(TraderApply2Callback callback){
		listener = callback;
	}
	@Override
	public void onClick(View v) {
		listener.activity.finish();
	}
}
