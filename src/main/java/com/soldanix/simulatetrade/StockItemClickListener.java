/*
 * Handles a tap on a search or history row. It saves the stock to search history, then rejects it
 * unless the quote settings accept its market and code. Otherwise it loads the stock into the
 * shared quote settings and opens the buy screen with its name and six-digit code.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.simulatetrade.util.ToastUtils;

class StockItemClickListener implements AdapterView.OnItemClickListener {
	final SearchStockFragment fragment;

	StockItemClickListener(SearchStockFragment searchStockFragment) {
		this.fragment = searchStockFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.results == null || fragment.results.size() == 0)
			return;

		// With empty input the history list is showing, and its header view takes position 0, so
		// position 1 maps to results index 0.
		if (fragment.searchInput.getText().toString().trim().length() == 0)
			position -= 1;

		if (position < 0 || position >= fragment.results.size())
			return;

		// History is saved before validation, so stocks rejected below are still recorded.
		fragment.saveHistory(fragment.results.get(position).title.trim(),
				fragment.results.get(position).id, fragment.selectedFlags.get(position));

		// The id splits into group = id / 1000000 and code = id % 1000000; for example, 1600000
		// gives group 1 and code 600000.
		int group = fragment.results.get(position).id
				/ 1000000;
		int code = fragment.results.get(position).id
				% 1000000;

		if (!QuoteSettings.getInstance().isValidIndexCode(group, code)) {
			ToastUtils.showShortToast(fragment.getActivity(),
					"不能买入除A股外的其它品种");
			return;
		}

		ParseInfo info = new ParseInfo();
		info.code = fragment.results.get(position).id;
		info.group = fragment.results.get(position).id
				/ 1000000;
		info.label = fragment.results.get(position).title.trim();
		// A positive level on the result is used directly as the index; otherwise the market code
		// is looked up from the group and the six-digit code.
		if (fragment.results.get(position).level > 0)
			info.index = fragment.results.get(position).level;
		else
			info.index = QuoteSettings.getInstance().getMarketCode(info.group,
					info.code % 1000000);

		// currentCode keeps the full packed id, not the six-digit code.
		QuoteSettings.getInstance().currentCode = fragment.results
				.get(position).id;

		QuoteSettings.getInstance().apply(info);

		Intent intent = new Intent(fragment.getActivity(), BuyActivity.class);
		Bundle extraData = new Bundle();
		extraData.putString("name", fragment.results.get(position).title.trim());
		String code2 = (String.format("%06d", fragment.results
				.get(position).id % 1000000));
		extraData.putString("code", code2);
		intent.putExtras(extraData);
		fragment.startActivity(intent);

	}

}
