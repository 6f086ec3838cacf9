/*
 * When a fraction is picked in the sell spinner, sets the activity's step. It then fills the count
 * field with that share of the available holding, rounded down to whole lots.
 */
package com.soldanix.simulatetrade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldanix.simulatetrade.util.Utils;

class SellRatioSelectedListener implements AdapterView.OnItemSelectedListener {
	final SellActivity activity;
	
	SellRatioSelectedListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long id) {
		TextView spinnerText = (TextView) view;
		// Recolors the selected item's text with the third color in activity.colors.
		spinnerText.setTextColor(activity.colors.getColor(2, 0x00000000));
		switch (index) {
		case 0:
			activity.step = 1;
			break;
		case 1:
			activity.step = 0.5f;
			break;
		case 2:
			activity.step = 1 / 3f;
			break;
		case 3:
			activity.step = 0.25f;
			break;
		case 4:
			activity.step = 0.2f;
			break;
		case 5:
			activity.step = 0.125f;
			break;
		case 6:
			activity.step = 0.1f;
			break;
		default:
			activity.step = 1;
		}
		// whole lots of 100 shares
		long countFloat = (long) (Utils.parseFloat(activity.availableCount) * activity.step / 100.0f);
		// A share below one lot gives 0: for example, 1500 available at step 0.25 is 3.75 lots,
		// cut to 3, so 300 is shown.
		long count = 0;
		if (countFloat > 0) {
			count = countFloat * 100;
		}
		activity.countEdit.setText(String.valueOf(count));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
