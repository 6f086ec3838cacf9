/*
 * Opens the market quote screen for the stock in a tapped row of the detail activity. The row's
 * code and trimmed name go into a ParseInfo, which is applied to the shared QuoteSettings before
 * QM_MainActivity starts with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

class OpenMarketItemClickListener implements AdapterView.OnItemClickListener {
	final CompleteTraderDetailActivity activity;

	OpenMarketItemClickListener(CompleteTraderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

			// The tapped position is one past the record's index. Position 0 or a record that is
			// too short throws, and the catch below only prints it.
			String[] recordValues = activity.records.get(position - 1);

			ParseInfo stock = new ParseInfo();
			stock.code = Utils.parseInt(recordValues[1]);

			if (stock.code == 0)
				return;

			// The kind is looked up on the raw code before any offset is added, e.g. 1234 of kind
			// 1 becomes 1001234.
			stock.group = QuoteSettings.getInstance().getCodeKind(stock.code);
			// codes of kind 1 carry a 1000000 offset
			if (stock.group == 1)
				stock.code += 1000000;
			stock.label = recordValues[2].trim();
			stock.index = 0;

			QuoteSettings.getInstance().apply(stock);

			Intent marketIntent = new Intent(activity, QM_MainActivity.class);
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(marketIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
