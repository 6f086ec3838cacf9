/*
 * Binds a list of StockQuote to grid cells. Each cell shows the name with a six-digit code, the
 * price, the percent change and the change amount. All of these are colored by the sign of the
 * change. The theme's red, green and neutral text colors are read once, and inflated cells are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.soldanix.simulatetrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.model.StockQuote;

import java.util.ArrayList;
import java.util.List;

public class StockListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this list with the caller's own list object, so changes the caller
	 * makes to it appear after notifyDataSetChanged.
	 */
	private List<StockQuote> stocks = new ArrayList<StockQuote>();
	private TypedArray attrs;
	private View emptyView;

	public StockListAdapter(Context context, List<StockQuote> stocks,
			View emptyView) {
		// Index 0 is red, 1 is green and 2 is the neutral color, the order getView relies on;
		// 0x00000000 is the fallback when an attribute is unset.
		attrs = context.obtainStyledAttributes(new int[] {
				R.attr.col_tvColor_red, R.attr.col_tvColor_green,
				R.attr.col_tvColor2 });
		this.stocks = stocks;
		this.context = context;
		this.emptyView = emptyView;
	}

	@Override
	public int getCount() {
		int count = 0;
		// getCount also toggles the empty view: it is shown when the list is empty and hidden
		// otherwise, so each count request from the grid updates it.
		if (stocks.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			count = stocks.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView nameView;
		TextView priceView;
		TextView changePercentView;
		TextView changeView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xuangu_gv, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.xg_gv_name);

			holder.priceView = (TextView) convertView
					.findViewById(R.id.xg_gv_price);

			holder.changePercentView = (TextView) convertView
					.findViewById(R.id.xg_gv_zhangfulv);

			holder.changeView = (TextView) convertView
					.findViewById(R.id.xg_gv_zhangfu);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StockQuote quote = stocks.get(position);
		int color;
		// A positive change is red, a negative change green, and zero neutral; for example,
		// changeAmount -0.5 picks index 1.
		if (quote.changeAmount > 0) {
			color = attrs.getColor(0, 0x00000000);
		} else if (quote.changeAmount < 0) {
			color = attrs.getColor(1, 0x00000000);
		} else {
			color = attrs.getColor(2, 0x00000000);
		}

		// 股票代码
		final String code = String.format("%06d", quote.code % 1000000);
		// The code shown is the low six digits of code, padded, e.g. 1000001 shows as 000001.
		holder.nameView.setText(quote.name + "(" + code + ")");

		// 股票价格
		holder.priceView.setText(quote.price + "");
		holder.priceView.setTextColor(color);

		// 股票涨幅率
		final String changeRateText;
		// The sign is written by hand before the absolute value, so 0 shows as +0.00% and -1.234
		// as -1.23%.
		if (quote.changePercent >= 0) {
			changeRateText = String.format("+%.2f%%",
					Math.abs(quote.changePercent));
		} else {
			changeRateText = String.format("-%.2f%%",
					Math.abs(quote.changePercent));
		}
		holder.changePercentView.setText(changeRateText);
		holder.changePercentView.setTextColor(color);

		// 股票涨幅
		if (quote.changeAmount > 0) {
			holder.changeView.setText("+" + quote.changeAmount + "");
		} else {
			holder.changeView.setText(quote.changeAmount + "");
		}
		holder.changeView.setTextColor(color);
		return convertView;
	}
}
