/*
 * Opens the market screen for a tapped custom stock. It finds the stock by the name shown in the
 * cell, then passes its code, group, label and market index to QuoteSettings.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;

class UserCustomStockItemClickListener implements AdapterView.OnItemClickListener {
	final UserCustomStockActivity activity;
	
	UserCustomStockItemClickListener(UserCustomStockActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ParseInfo parse = new ParseInfo();
		String name = ((TextView) view.findViewById(R.id.zxg_name)).getText()
				.toString();
		// The loop checks every stock, so with duplicate names the last match wins, and a matching
		// stock with code 0 ends the click. With no match, code and group keep their ParseInfo
		// defaults.
		for (int i = 0; i < activity.stocks.size(); i++) {
			if (name.equals(activity.stocks.get(i).name)) {
				parse.code = activity.stocks.get(i).code;
				if (parse.code == 0)
					return;
				// The group is the market part of code, e.g. 1600000 gives 1.
				parse.group = (int) Math
						.floor(activity.stocks.get(i).code / 1000000);
			}
		}
		parse.label = name.trim();
		// The index is looked up from the group and the low six digits of the code, so 1600000
		// gives group 1 and code 600000.
		parse.index = QuoteSettings.getInstance().getMarketCode(parse.group,
				parse.code % 1000000);
		QuoteSettings.getInstance().apply(parse);

		Intent intent = new Intent(activity, QM_MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
