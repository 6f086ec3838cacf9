/*
 * Switches the shown stock to the code table entry after currentCode and reloads it; if there is
 * no next entry, the click does nothing. QuoteSettings is updated before the header is redrawn,
 * and pending HTTP requests are cancelled before the new ones go out.
 */
package com.soldanix.market;

import android.view.View;

import com.core.net.http.client.HttpClient;
import com.b.c.stock.CodeTable;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.TextInfo;

class NextStockClickListener implements View.OnClickListener {

	final QM_MainActivity activity;
	
	NextStockClickListener(QM_MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		int code = QuoteSettings.getInstance().currentCode;
		TextInfo entry = CodeTable.getInstance().getNextEntry(code);
		if(entry == null)
			return;

		activity.sendNewsClear();
		
		ParseInfo parseInfo = new ParseInfo();

		parseInfo.code = entry.id;
		// Ids of 1000000 or more get group 1, so id 1000600 gives group 1 and code 600 for the
		// index lookup.
		parseInfo.group = entry.id / 1000000 > 0 ? 1 : 0;
		parseInfo.label = entry.title;
		parseInfo.index = QuoteSettings.getInstance().getMarketCode(parseInfo.group, parseInfo.code % 1000000);

		QuoteSettings.getInstance().apply(parseInfo);

		activity.updateStockHeader();
		HttpClient.getInstance().cancelAll();
		activity.requestCurrentData();
		activity.requestQuote();
	}

}
