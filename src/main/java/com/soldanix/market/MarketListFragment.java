/*
 * Market overview fragment showing three index panels (codes 1, 399001 and 399006) above a ranked
 * list. requestQuotes asks MarketDataManager for text that arrives as a broadcast on quoteAction.
 * QuoteReceiver clears the list, parses the records, then refreshes the panels and the adapter. A
 * Timer repeats the request every 6000 ms while not paused. Taps on a panel go through openStock,
 * and taps on a list row go through ListItemClickListener.
 */
package com.soldanix.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarketListFragment extends BaseFragment{

	private View rootView;

	private ListView rankList;
	/**
	 * Holds three colors by index: 0 for a rise, 1 for a fall and 2 for unchanged or neutral text.
	 * It is recycled in onDestroy.
	 */
	TypedArray colorAttrs;

	private TextView szPrice;

	private TextView szChange;

	private TextView szChangeRate;

	private TextView shenzPrice;

	private TextView shenzChange;

	private TextView shenzChangeRate;

	private TextView cyPrice;

	private TextView cyChange;

	private TextView cyChangeRate;

	private LinearLayout indexSzLayout;

	private LinearLayout indexShenzLayout;

	private LinearLayout indexCyLayout;

	protected QuoteReceiver receiver;

	protected String quoteAction = "QM_HQACTION.NOTIFY";

	protected Timer refreshTimer;

	protected QuoteTask refreshTask;

	protected volatile boolean paused = false;

	private MarketAdapter adapter = null;
	
	/**
	 * Index quotes keyed by code, prefilled by initIndexes; the first four parsed records are put
	 * here.
	 */
	private HashMap<Integer, Quote> quotes;

	/**
	 * status starts at -1; getView uses -100 to mean that no record was found.
	 */
	class Quote {
		public int status = -1;
		public int code = 0;
		public String name = "-";
		public float price = 0;
		public float changeRate = 0;
	}

	/**
	 * Cleared and refilled by QuoteReceiver on the main thread while the adapter and the click
	 * listener read it by position.
	 */
	CopyOnWriteArrayList<Quote> quoteList = new CopyOnWriteArrayList<Quote>();

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	/**
	 * Codes below 300000 map to group 0 and index 9 with the code unchanged, so 1 stays 1. Other
	 * codes map to group 1 and index 19 with 1000000 added, so 399006 becomes 1399006.
	 */
	void openStock(int code) {
		Quote quote = quotes.get(code);
		
		ParseInfo info = new ParseInfo();
		info.code = code;

		if (info.code != 0) {
			if (code<300000) {
				info.group = 0;
				info.index = 9;
			} else {
				info.group = 1;
				info.index = 19;
				info.code = 1000000 + code;
			}

			// The name comes from quotes, which initIndexes fills for the three codes the panel
			// listeners pass.
			info.label = quote.name.trim();
			QuoteSettings.getInstance().apply(info);
			Intent intent = new Intent(getActivity(), QM_MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		// rootView is only built in onCreate(Bundle), so this returns null if called before it.
		return rootView;
	}

	/**
	 * colorAttrs, the root view, the adapter, the receiver and quotes must exist before
	 * initIndexes and initViews use them. The receiver is registered before the first request so
	 * that the reply can be caught.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		colorAttrs = getActivity().obtainStyledAttributes(new int[] { R.attr.col_tvColor_red, R.attr.col_tvColor_green, R.attr.col_tvColor2 });
		rootView = inflateView(R.layout.fragment_market);
		
		adapter = new MarketAdapter(getActivity());
		
		receiver = new QuoteReceiver();
		
		quotes = new HashMap<Integer, Quote>();

		initIndexes();
		initViews();
		registerQuoteReceiver();
		requestQuotes();
	}
	
	private void initIndexes() {
		// Parallel arrays: each code is paired with the name at the same position.
		int[] codes = new int[] {1, 399001, 399006};
		String[] names = new String[] {"上证指数", "深证成指", "创业板指"};
		
		for (int i=0;i<codes.length;i++) {
			Quote q = new Quote();
			q.code = codes[i];
			q.name = names[i];
			q.changeRate = 0;
			quotes.put(q.code, q);
		}
	}

	private void registerQuoteReceiver() {
		if (null == receiver) {
			receiver = new QuoteReceiver();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(quoteAction);
		getActivity().registerReceiver(receiver, filter);
	}

	private void unregisterQuoteReceiver() {
		if (null != receiver) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	protected void initViews() {
		rankList = (ListView) rootView.findViewById(R.id.hq_lv_zhangfubang);
		szPrice = (TextView) rootView.findViewById(R.id.hq_sz_price);
		szChange = (TextView) rootView.findViewById(R.id.hq_sz_zhangfu);
		szChangeRate = (TextView) rootView.findViewById(R.id.hq_sz_zhangfulv);
		shenzPrice = (TextView) rootView.findViewById(R.id.hq_shenz_price);
		shenzChange = (TextView) rootView.findViewById(R.id.hq_shenz_zhangfu);
		shenzChangeRate = (TextView) rootView.findViewById(R.id.hq_shenz_zhangfulv);
		cyPrice = (TextView) rootView.findViewById(R.id.hq_cy_price);
		cyChange = (TextView) rootView.findViewById(R.id.hq_cy_zhangfu);
		cyChangeRate = (TextView) rootView.findViewById(R.id.hq_cy_zhangfulv);

		indexSzLayout = (LinearLayout) rootView.findViewById(R.id.hq_lin_sz);
		indexShenzLayout = (LinearLayout) rootView.findViewById(R.id.hq_lin_shenz);
		indexCyLayout = (LinearLayout) rootView.findViewById(R.id.hq_lin_cy);
		
		indexSzLayout.setOnClickListener(new ShanghaiIndexClickListener(this));
		indexShenzLayout.setOnClickListener(new ShenzhenIndexClickListener(this));
		indexCyLayout.setOnClickListener(new ChiNextIndexClickListener(this));

		rankList.setOnItemClickListener(itemClickListener);
		rankList.setAdapter(adapter);
	}
	
	protected void requestQuotes() {
		MarketDataManager marketDataManager = MarketDataManager.getInstance();
		// The result comes back as a broadcast with quoteAction, handled by QuoteReceiver.
		marketDataManager.requestNotifyText(getActivity(), quoteAction, 100);
	}

	protected void startRefresh() {
		if (!paused) {
			if (null == refreshTimer) {
				refreshTimer = new Timer();
			}
			if (null == refreshTask) {
				refreshTask = new QuoteTask();
			}

			// The first run is due now, then one every refreshInterval milliseconds.
			refreshTimer.scheduleAtFixedRate(refreshTask, new Date(), refreshInterval);
		}
	}

	protected void stopRefreshIfRunning() {
		if (refreshTimer != null) {
			stopRefresh();
		}
	}

	protected void stopRefresh() {
		paused = false;
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		refreshTask = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Replaces any previous timer, because a TimerTask cannot be scheduled twice.
		stopRefresh();
		startRefresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	public void onDestroy() {
		unregisterQuoteReceiver();
		// Recycled here, so colorFor and getView must not run after this point.
		colorAttrs.recycle();
		super.onDestroy();
	}

	protected class QuoteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String textData = intent.getStringExtra("response");
			if (null != textData) {
				// Only index records are kept across updates; the list is rebuilt from scratch
				// each time.
				quoteList.clear();
				parseQuotes(textData);
				updateQuoteViews();
			}
		} 
	}

	protected class QuoteTask extends TimerTask {
		public void run() {
			if (!paused) {
				requestQuotes();
			}
		}
	}
	
	/**
	 * Splits the text on "|" into records and each record on "," into code, name, price and change
	 * rate. For "1,A,10.00,2.5|399001,B,..." the record at position 0 goes to quotes under 1, and
	 * positions from 4 on go to quoteList. A record that fails to parse is skipped but still
	 * advances pos. The method returns false only when the text has no tokens.
	 */
	protected boolean parseQuotes(String textData) {
		boolean success = false;

		StringTokenizer stkQuotes = new StringTokenizer(textData, "|");

		if (0 != stkQuotes.countTokens()) {
			int pos = 0;
			while (stkQuotes.hasMoreTokens()) {
				String strQuote = stkQuotes.nextToken();

				StringTokenizer stkFields = new StringTokenizer(strQuote, ",");
				// Fields past the fourth are read but not used.
				String[] fields = new String[stkFields.countTokens()];
				int fieldPos = 0;
				while (stkFields.hasMoreTokens()) {
					fields[fieldPos] = stkFields.nextToken();
					fieldPos++;
				}
				Quote quote = new Quote();
                
				try {
					quote.code = Integer.valueOf(fields[0]);
					quote.name = fields[1];
					quote.price = Float.valueOf(fields[2]);
					quote.changeRate = Float.valueOf(fields[3]);
					// 前四条存入quotes，其余加入列表
					if (pos>3) {
						quoteList.add(quote);
					} else {
						quotes.put(quote.code, quote);
					}
				} catch (Exception e) {

				}
				pos++;
			}
			success = true;
		}
		return success;
	}

	private void updateQuoteViews() {
		if (null !=quotes) {
			if (0 != quotes.size()) {
				
				Quote index = quotes.get(1);
				if (null != index) {
					// For price 3000 and rate 1.5 this shows "3000.00", "1.50%" and 3000 * 1.5 /
					// 100 = "45.00".
					szPrice.setText(String.format("%.2f", index.price));
					szChange.setText(String.format("%.2f%%", index.changeRate));
					szChangeRate.setText(String.format("%.2f", index.price * index.changeRate / 100));
					
					int bgColor = colorFor(index.changeRate);
					
					indexSzLayout.setBackgroundColor(bgColor);
					
				}
				
				index = quotes.get(399001);
				if (null != index) {
					shenzPrice.setText(String.format("%.2f", index.price));
					shenzChange.setText(String.format("%.2f%%", index.changeRate));
					shenzChangeRate.setText(String.format("%.2f", index.price * index.changeRate / 100));
					int bgColor = colorFor(index.changeRate);
					indexShenzLayout.setBackgroundColor(bgColor);
				}
				
				index = quotes.get(399006);
				if (null != index) {
					cyPrice.setText(String.format("%.2f", index.price));
					cyChange.setText(String.format("%.2f%%", index.changeRate));
					cyChangeRate.setText(String.format("%.2f", index.price * index.changeRate / 100));
					int bgColor = colorFor(index.changeRate);
					indexCyLayout.setBackgroundColor(bgColor);
				}

				// quotes is never cleared, so after initIndexes it always holds entries and this
				// line runs on every update.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 涨幅榜列表的adapter
	 */
	public class MarketAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Shared by every getView call and reassigned on each one.
		 */
		private ViewHolder holder;

		public MarketAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return quoteList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns nothing useful; the click listener reads quoteList directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag instead of searching for its
			// views again.
			if (null ==convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.qm_realmarket, null);
				holder.idView = (TextView) convertView.findViewById(R.id.hq_ranklist2_item_id);
				holder.nameView = (TextView) convertView.findViewById(R.id.hq_ranklist2_item_name);
				holder.codeView = (TextView) convertView.findViewById(R.id.hq_ranklist2_item_code);
				holder.priceView = (TextView) convertView.findViewById(R.id.hq_ranklist2_item_nowprice);
				holder.changeRateView = (TextView) convertView.findViewById(R.id.hq_ranklist2_item_changerate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Copies the fields into a new object; if position is past the current list size the
			// status stays -100, and the row keeps whatever text it showed before.
			Quote record = new Quote();
			record.status = -100;

			if (position < quoteList.size()) {
				Quote record2 = quoteList.get(position);

				if (null != record2) {
					try {
                        record.code = record2.code ;
                        record.name = record2.name; 
                        record.price = record2.price;
                        record.changeRate = record2.changeRate;
                        record.status = record2.status ;
					} catch (Exception e) {
						LogUtil.debug("record", "is null");
					}

				}
			}

			if (record.status != -100) {

				
				// Rank is the position counted from 1.
				setStyledText(holder.idView, Integer.toString(position + 1), itemTextSize, colorAttrs.getColor(2, 0), 0);
				
				// Set item text to TextViews.

				setStyledText(holder.nameView, record.name, itemTextSize, colorAttrs.getColor(2, 0), 0);

				// Pads the code to six digits, so 1 becomes "000001".
				setStyledText(holder.codeView, String.format("%06d", record.code), itemTextSize, Color.rgb(255, 128, 0), 0);

				int fontColor = colorFor(record.changeRate);

				setStyledText(holder.priceView, String.format("%.2f", record.price), itemTextSize, fontColor, 0);


				// An absolute change of exactly 100 is treated as zero, so -100.0 shows "0".
				float rangeRate = Math.abs(record.changeRate);
				if (rangeRate == 100.0f)
					rangeRate = 0.0f;

				// Only positive rates use color 0. Zero and negative rates fall to the else branch
				// and use color 1, unlike colorFor, which uses color 2 for zero.
				if (record.changeRate > 0) {
					if (rangeRate != 0) {
						holder.changeRateView.setText(String.format(" +  %.2f%%", rangeRate));
					} else {
						holder.changeRateView.setText("0");
					}
					holder.changeRateView.setTextSize(16);
					holder.changeRateView.setTextColor(colorAttrs.getColor(0, 0));

				} else {
					
					if (rangeRate != 0) {
						holder.changeRateView.setText(String.format(" -  %.2f%%", rangeRate));
					} else {
						holder.changeRateView.setText("0");
					}
					holder.changeRateView.setTextSize(16);
					holder.changeRateView.setTextColor(colorAttrs.getColor(1, 0));
				}
			}

			return convertView;
		}

		public final class ViewHolder {
			public TextView idView;
			public TextView nameView;
			public TextView codeView;
			public TextView priceView;
			public TextView changeRateView;
			
		}
	}
	
	public static final int refreshInterval = 6000;
	
	private static final int itemTextSize = 15;
	
	/**
	 * Values above 0 give color 0, exactly 0 gives color 2, and anything else gives color 1,
	 * including NaN, which fails both comparisons.
	 */
	private int colorFor(float fieldValue) {
		int fontColor = 0;
		if (fieldValue > 0)
			fontColor = colorAttrs.getColor(0, 0);
		else
			if (fieldValue == 0)
				fontColor = colorAttrs.getColor(2, 0);
			else
				fontColor = colorAttrs.getColor(1, 0);
		return fontColor;
		
	}
	
	/**
	 * estFlag has no effect; the size is passed to TextView.setTextSize, which treats it as scaled
	 * pixels.
	 */
	private void setStyledText(TextView txtView, String text, int textSize, int textColor, int estFlag) {
		txtView.setText(text);
		txtView.setTextSize(textSize);
		txtView.setTextColor(textColor);
	} 
}
