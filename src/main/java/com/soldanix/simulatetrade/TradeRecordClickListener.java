/*
 * Opens the market quote screen for the stock in a tapped trade record. The record's code and
 * trimmed name go into a ParseInfo that is applied to the shared QuoteSettings, and then
 * QM_MainActivity starts with FLAG_ACTIVITY_CLEAR_TOP. The fragment's getActivity() supplies the
 * intent's context.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

class TradeRecordClickListener implements AdapterView.OnItemClickListener {
	final TradeRecordsFragment activity;

	TradeRecordClickListener(TradeRecordsFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String[] values = activity.items.get(position - 1);
			if(values==null)
				return;
			ParseInfo codeInfo = new ParseInfo();
			codeInfo.code = Utils.parseInt(values[1]);
			// A code that parses to 0 opens nothing. An out-of-range position or a short record
			// throws and is only printed by the catch.
			if (codeInfo.code == 0) {
				return;
			}
			codeInfo.group = QuoteSettings.getInstance().getCodeKind(codeInfo.code);
			// codes of kind 1 carry a 1000000 offset
			if (codeInfo.group == 1)
				codeInfo.code += 1000000;
			codeInfo.label = values[2].trim();
			codeInfo.index = 0;

			QuoteSettings.getInstance().apply(codeInfo);

			Intent intent = new Intent(activity.getActivity(), QM_MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
