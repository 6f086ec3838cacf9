/*
 * Opens a stock chosen from the user search screen. stockInfo supplies the label at index 0 and a
 * code string at index 1; the code is turned into a packed id and applied to the quote settings.
 * The market screen is then started with the clear-top flag.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

class StockOpenListener implements View.OnClickListener {

	final SearchUserActivity activity;
	final String stockInfo[];

	StockOpenListener(SearchUserActivity searchUserActivity, String[] stockInfos) {
		this.activity = searchUserActivity;
		this.stockInfo = stockInfos;
	}

	@Override
	public void onClick(View v) {
		int group = Utils.parseInt(stockInfo[1]);
		
		// Codes below 600000 get market 1 added, so a code parsed as 1 becomes 1000001 with group
		// 1, while 600000 stays 600000 with group 0.
		if (group < 600000) {
			group += 1000000;
		}
		
		ParseInfo info = new ParseInfo();
		info.code = group;
		info.group = info.code / 1000000;
		info.label = stockInfo[0];

		QuoteSettings.getInstance().currentCode = group;

		QuoteSettings.getInstance().apply(info);

		Intent intent = new Intent(activity,
				QM_MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);

	}
}
