/*
 * Opens the quote screen for a tapped watch-list row. It looks the stock up by the row's displayed
 * name and splits its code into a group (code / 1000000) and a six-digit number (code % 1000000).
 * It then applies the result to the QuoteSettings singleton before starting QM_MainActivity.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.cf8.live.R;
import com.soldanix.market.QM_MainActivity;

class StockItemClickListener implements AdapterView.OnItemClickListener {

	final CustomStockFragment fragment;

	StockItemClickListener(CustomStockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The list position is off by one from the queue index, so position 1 is the first stock
		// and position 0 is ignored.
		pos = pos - 1;
		if (pos >= 0) {
			ParseInfo info = new ParseInfo();

			// 获取名称或者代码后再这里进行判断
			String name = ((TextView) view.findViewById(R.id.zxg_name))
					.getText().toString();
			// Matches by name with no break, so if two stocks share a name the last one wins. If
			// none matches, info keeps its defaults.
			for (int i = 0; i < fragment.stockManager.getStocks().size(); i++) {
				if (name
						.equals(fragment.stockManager.getStocks().get(i).name)) {
					info.code = fragment.stockManager
							.getStocks().get(i).code;
					// A matched code of 0 stops the click with no screen change.
					if (info.code == 0) {
						return;
					}
					// For code 1600036 this gives group 1, and the next step looks up number
					// 600036.
					info.group = (int) Math
							.floor(fragment.stockManager
									.getStocks().get(i).code / 1000000);
				}
			}
			info.label = name.trim();
			info.index = QuoteSettings.getInstance()
					.getMarketCode(info.group, info.code % 1000000);

			QuoteSettings.getInstance().apply(info);

			// 市场的切换
			Intent intent = new Intent(fragment.getActivity(),
					QM_MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);
		}		
	}

}
