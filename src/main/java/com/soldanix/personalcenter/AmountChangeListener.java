/*
 * Receives updated coin and value amounts through the AccountBase callback and writes each one
 * into its own TextView as text.
 */
package com.soldanix.personalcenter;

import android.widget.TextView;

import com.soldanix.ui.AccountBase;

class AmountChangeListener extends AccountBase {
	final MyTreasureActivity outer;
	final TextView countView;
	final TextView valueView;

	AmountChangeListener(MyTreasureActivity outer, TextView countView,
			TextView valueView) {
		this.outer = outer;
		this.countView = countView;
		this.valueView = valueView;
	}

	@Override
	public void onAmountsUpdated(float coinAmount, float valueAmount) {
		// Concatenating with an empty string turns the float into text, so 12.5f shows as "12.5".
		countView.setText("" + coinAmount);
		valueView.setText("" + valueAmount);
	}
}
