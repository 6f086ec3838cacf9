/*
 * Opens the market screen for a stock tapped in the holdings list, after handing its code, group
 * and label to QuoteSettings.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

class SellStockItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSellStockActivity activity;
	
	SellStockItemClickListener(SelectSellStockActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position minus one indexes stockList; tmp[0] holds the code text and tmp[1] the
		// name.
		String[] tmp = activity.stockList.get(position - 1);
		if (tmp != null) {
			ParseInfo parse = new ParseInfo();
			parse.code = Utils.parseInt(tmp[0]);
			// A code that parses to 0 is skipped. In group 1, 1000000 is added, so 600000 becomes
			// 1600000, the packed market-and-code form.
			if (parse.code != 0) {
				parse.group = QuoteSettings.getInstance().getCodeKind(
						parse.code);
				if (parse.group == 1)
					parse.code += 1000000;
				parse.label = tmp[1].trim();
				parse.index = 0;
				QuoteSettings.getInstance().apply(parse);
				Intent intent = new Intent(activity, QM_MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		}
	}
}
