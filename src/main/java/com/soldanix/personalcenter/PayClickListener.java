/*
 * Starts a PayProcessTask with the coin text and total due, but only when the agreement box is
 * checked.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.cf8.live.R;

class PayClickListener implements View.OnClickListener {
	final PayActivity outer;

	PayClickListener(PayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.agreeCheckBox.isChecked()) {
			// Only the pay_zfbmode option starts a payment; any other selected mode does nothing
			// on click.
			if(outer.payModeGroup.getCheckedRadioButtonId() == R.id.pay_zfbmode){
				new PayProcessTask(this, outer, "赢家币", outer.coinText, outer.totalDue, outer.getLoadingHelper()).execute();
			}
		}
	}
}
