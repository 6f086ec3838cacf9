/*
 * Forwards a click on the bound view to the activity's openKeyboard method and does nothing else.
 */
package com.soldanix.market;

import android.view.View;

class KeyWizardClickListener implements View.OnClickListener {

	final QM_MainActivity activity;
	
	KeyWizardClickListener(QM_MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.openKeyboard();
	}

}
