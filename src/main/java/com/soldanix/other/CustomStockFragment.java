/*
 * Shows the user's watch-list of stock quotes in a pull-to-refresh list, with a header label that
 * cycles through three change-percent sort modes. CustomStockManager owns the quote queue that the
 * adapter reads. Each resume or pull-to-refresh asks the server for quotes through the manager,
 * and CustomStockSyncListener then calls applySort to reorder the queue and redraw. The sort mode
 * is kept in shared preferences so it survives restarts.
 */
package com.soldanix.other;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.soldanix.market.MarketActivity;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.widget.XListView;

import java.util.Collections;
import java.util.Comparator;

/**
 * 自选
 */
public class CustomStockFragment extends BaseFragment {

	private View emptyView;
	XListView listView;
	StockAdapter adapter;
	CustomStockManager stockManager;
	private View rootView;
	private TextView sortLabel;
	/**
	 * Also written by SortToggleClickListener, which cycles it 0→1→2→0 and stores it under
	 * "sortMode".
	 */
	int sortMode = 0; // 0 默认 1 升序 2 降序

	private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built in onCreate, so this only hands back the already inflated root.
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the last sort mode so applySort uses it when the first quote refresh finishes.
		sortMode = SharedPrefs.getInstance().getSetPrefs()
				.getInt("sortMode", 0);
		// The host activity must be a MarketActivity, because its loading helper serves as the
		// network requester.
		stockManager = new CustomStockManager(getActivity(), ((MarketActivity) getActivity())
				.getLoadingHelper());

		// Views must exist before initListeners attaches click handlers to the sort label and
		// empty view.
		initViews();
		initListeners();
		// The listener is set after the manager is built; a quote refresh finishing before this
		// point would not reach the fragment.
		stockManager.setListener(new CustomStockSyncListener(this));
	}

	@Override
	public void onResume() {
		// Each onResume() call asks the server for fresh quotes before the base class runs.
		stockManager.refreshQuotes();

		super.onResume();
	}

	private void initViews() {
		rootView = inflateView(R.layout.fragment_custom_stock);
		sortLabel = (TextView) rootView.findViewById(R.id.zxg_sort_zhangdie);

		listView = (XListView) rootView.findViewById(R.id.lvCustomStockGrid);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = rootView.findViewById(R.id.kc);

		adapter = new StockAdapter();
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setXListViewListener(new CustomStockRefreshListener(this));
		// 排序
		sortLabel.setOnClickListener(new SortToggleClickListener(this));
		// 添加按钮
		emptyView.setOnClickListener(new OpenKeyboardClickListener(this));
	}

	class StockAdapter extends BaseAdapter {
		private ViewHolder holder = null;
		private TypedArray colors;

		public StockAdapter() {
			colors = getActivity().obtainStyledAttributes(
					new int[] { R.attr.col_tvColor_red,
							R.attr.col_tvColor_green, R.attr.col_tvColor2 });
		}

		@Override
		public int getCount() {
			// Shows the empty view, whose click opens the stock-entry keyboard, whenever the
			// persistent store holds no stocks.
			if (CustomStockStore.getInstance().size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			} else {
				emptyView.setVisibility(View.GONE);
				return stockManager.getStocks().size();
			}
		}

		@Override
		public Object getItem(int position) {
			return getStock(position);
		}

		public StockQuote getStock(int position) {
			return stockManager.getStocks().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
		 * only when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.item_custom_stock, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.zxg_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.zxg_price);
				holder.changeView = (TextView) convertView
						.findViewById(R.id.zxg_zhangdie);
				holder.codeView = (TextView) convertView
						.findViewById(R.id.zxg_code);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			StockQuote stockQuote = stockManager.getStocks().get(position);
			int color;
			// 涨跌
			if (stockQuote.changePercent > 0) {
				// Positive change takes the first styled colour, zero the third, and any other
				// value, NaN included, the second.
				color = colors.getColor(0, 0);
			} else if (stockQuote.changePercent == 0) {
				color = colors.getColor(2, 0);
			} else {
				color = colors.getColor(1, 0);
			}

			holder.nameView.setText(stockQuote.name);
			// Keeps the last six digits, zero-padded: code 1000001 is shown as "000001".
			holder.codeView.setText(String.format("%06d", (stockQuote.code % 1000000)));
			holder.priceView.setText("" + stockQuote.price);
			holder.priceView.setTextColor(color);
			// 涨跌
			String format = " + %.2f%%";
			// The negated test also sends NaN to the minus branch; for example 1.5 gives " +
			// 1.50%" and -0.5 gives " - 0.50%".
			if (!(stockQuote.changePercent >= 0)) {
				format = " - %.2f%%";
			}
			String zhangdie = String.format(format, Math.abs(stockQuote.changePercent));

			holder.changeView.setText(zhangdie);
			holder.changeView.setTextColor(color);

			return convertView;
		}

		private class ViewHolder {
			public TextView nameView;
			public TextView priceView;
			public TextView changeView;
			public TextView codeView;
		}
	}

	/**
	 * Reorders the manager's queue in place and then redraws. Mode 0 restores the user's saved
	 * order, and modes 1 and 2 sort by change percent ascending and descending.
	 */
	void applySort() {
		// 0 默认 1 升序 2 降序
		if (sortMode == 0) {
			sortLabel.setText("涨跌幅" + "-");
			// loadQueue moves stocks into the order saved by the edit screen, and falls back to
			// the store's order when nothing was saved.
			stockManager.loadQueue();
		} else if (1 == sortMode) {
			// 升序
			sortLabel.setText("涨跌幅" + "▲");
			Collections.sort(stockManager.getStocks(), new StockComparator(1));
		} else if (2 == sortMode) {
			// 降序
			sortLabel.setText("涨跌幅" + "▼");
			Collections.sort(stockManager.getStocks(), new StockComparator(2));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Compares quotes by change percent. Order 1 gives ascending, order 2 gives descending, and
	 * any other order makes every pair equal.
	 */
	class StockComparator implements Comparator<Object> {

		int order;

		public StockComparator(int order) {
			this.order = order;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			StockQuote left = (StockQuote) lhs;
			StockQuote right = (StockQuote) rhs;
			int result = 0;
			if (order == 1) {
				result = Float.compare(left.changePercent, right.changePercent);
			} else if (order == 2) {
				result = Float.compare(right.changePercent, left.changePercent);
			}
			return result;
		}

	}

}
