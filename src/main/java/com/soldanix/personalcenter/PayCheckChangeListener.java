/*
 * Follows the agreement checkbox: when checked, startPayView becomes clickable and takes the color
 * at attrs index 1; when unchecked, it is disabled and takes the color at index 0, with 0 as the
 * fallback color.
 */
package com.soldanix.personalcenter;

import android.widget.CompoundButton;

class PayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PayActivity outer;

	PayCheckChangeListener(PayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			outer.startPayView.setTextColor(outer.attrs.getColor(1, 0));
			outer.startPayView.setClickable(true);
		} else {
			outer.startPayView.setTextColor(outer.attrs.getColor(0, 0));
			outer.startPayView.setClickable(false);
		}
	}
}
