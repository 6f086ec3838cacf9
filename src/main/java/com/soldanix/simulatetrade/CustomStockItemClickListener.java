/*
 * Handles taps in the custom stock grid. It splits the tapped stock's packed code and shows a
 * short toast for codes QuoteSettings rejects. Otherwise it opens BuyActivity with the stock's
 * name and six-digit code as extras.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.soldanix.simulatetrade.util.ToastUtils;

class CustomStockItemClickListener implements AdapterView.OnItemClickListener {
	final CustomStockFragment fragment;
	
	CustomStockItemClickListener(CustomStockFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// code packs market and code together, e.g. 1600000 gives market 1 and code 600000.
		int market=fragment.stockLoader.getStocks().get(position).code/1000000;
		int code=fragment.stockLoader.getStocks().get(position).code%1000000;
		if(!QuoteSettings.getInstance().isValidIndexCode(market, code)){
			ToastUtils.showShortToast(fragment.getActivity(), "不能买入除A股外的其它品种");
			return;
		}
		Intent intent=new Intent(fragment.getActivity(), BuyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("name", fragment.stockLoader.getStocks().get(position).name);
		// The code is zero-padded to six digits, so a code of 1 is sent as "000001".
		bundle.putString("code", String.format("%06d", code));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
