/*
 * Shows a quote as a black list of label and value rows, either a stock's order book and price
 * figures or an index's summary, depending on the QuoteSettings index-market flag. initReceivers
 * sizes and builds placeholder rows and creates the adapter, setupReceivers binds the adapter, and
 * requestData asks MarketDataManager for data. onDataReceived handles each reply: decodeQuote
 * parses it into stockQuote or indexQuote, reloadRows turns those objects into string maps in
 * rows, and a message then makes handleUiMessage refresh the list. QuoteAdapter reads rows back,
 * parsing the stored colors and some numbers from their strings.
 */
package com.soldanix.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ModelEntry;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.PosePair;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个股/板块行情详情
 */
public class QM_QuoteActivity extends BaseQuoteActivity {
	/**
	 * 股票详细数据
	 */
	private ModelEntry stockQuote = new ModelEntry();

	/**
	 * 板块数据
	 */
	private PosePair indexQuote = new PosePair();
	/**
	 * Passed to TextView.setTextSize, so it is read in scaled pixels, and every cell in the list
	 * uses it.
	 */
	private int textSize = 15;

	/**
	 * One label per stock row, since fillStockRows writes row i with label i. Rows 0-4 are asks
	 * five down to one and rows 5-9 are bids one to five, and the adapter treats positions below
	 * 10 and the last two positions specially. Its length sets rowCount in stock mode.
	 */
	private String[] stockLabels = new String[] { "卖五", "卖四", "卖三", "卖二",
			"卖一", "买一", "买二", "买三", "买四", "买五", "现价", "涨跌", "涨跌幅(%)", "昨收",
			"振幅(%)", "开盘", "最高", "最低", "外盘(万手)", "内盘(万手)" };
	/**
	 * One label per index row, and its length sets rowCount in index mode; the adapter shows the
	 * last three rows, which are counts, as whole numbers.
	 */
	private String[] indexLabels = new String[] { "最新指数", "涨跌", "涨跌幅度",
			"总成交额(亿)", "总成交量(万手)", "委买手数(万手)", "委卖手数(万手)", "委比(%)", "委差", "昨收盘",
			"今日开盘", "今日最高", "今日最低", "上涨家数", "平盘家数", "下跌家数" };
	private ListView listView;
	private QuoteAdapter adapter = null;
	/**
	 * One map per row with keys f1 to f4: the label, the price text, the value text, and the color
	 * as a decimal int string. The size must match the current label array, because the fill
	 * methods index rows directly.
	 */
	protected List<Map<String, Object>> rows;
	/**
	 * Both modes use 4, while rowCount follows the label array of the current mode.
	 */
	private int columnCount = 0;
	private int rowCount = 0;

	@Override
	protected void onSetup() {
		listView = new ListView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);
		listView.setCacheColorHint(Color.TRANSPARENT);// 设为透明背景
		listView.setDivider(new ColorDrawable(0xff000000)); // 先设置Divider颜色
		listView.setDividerHeight(8); // 再设置高度，高度单位是px
		listView.setBackgroundColor(Color.BLACK);
		setContentView(listView);
	}

	@Override
	protected void initReceivers() {
		super.initReceivers();
		setAction("QM_QUOTE.NOTIFY");
		// Counts must be set first, because rowCount starts at 0 and initRows would otherwise
		// build no rows.
		updateColumnCounts();
		// The null checks keep the existing rows and adapter if this runs again.
		if (rows == null) {
			initRows();
		}
		if (adapter == null) {
			adapter = new QuoteAdapter(this);
		}
	}

	@Override
	protected void setupReceivers() {
		super.setupReceivers();
		// Needs listView from onSetup and the adapter from initReceivers to exist already.
		listView.setAdapter(adapter);
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestQuote(this, actionName);
	}

	@Override
	protected void onDataReceived(byte[] d) {
		// Only a non-null reply is decoded, and only then is a UI refresh message sent from here.
		if (d != null) {
			boolean decoded = decodeQuote(d);
			System.out.println("quote receive: " + d.length);
			if (!decoded) {
				return;
			}
			// reloadRows reads the objects that decodeQuote has just filled, so it must run after
			// a successful decode.
			reloadRows();
			// The message reaches handleUiMessage, which tells the adapter the rows changed.
			sendMessage(createMessage());
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// 更新数据
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The header is parsed first, then the body or pose at offset recordSize(). A reply too short
	 * for the body or pose, or a parse exception, returns false, and the rows are then not
	 * rebuilt. An empty array changes nothing.
	 */
	private boolean decodeQuote(byte[] data) {
		if (data != null && data.length != 0) {
			// Branches on the same flag as isFuturesMode, so the object parsed here is the one
			// that reloadRows later reads.
			if (!QuoteSettings.getInstance().isIndexMarket()) {
				try {
					int offset = 0;
					QuoteSnapshot.parse(stockQuote.header, data);
					// The body or pose starts right after the fixed-size header record.
					offset += QuoteSnapshot.recordSize();
					return QuoteRecord.parse(stockQuote.body, data, offset) >= 0;
				} catch (Exception e) {
					return false;
				}
			} else {
				try {
					int offset = 0;
					QuoteSnapshot.parse(indexQuote.header, data);
					offset += QuoteSnapshot.recordSize();
					return Pose.readFrom(indexQuote.pose, data, offset) >= 0;
				} catch (Exception e) {
					return false;
				}
			}
		}
		// A null or empty array does not count as a failure, so the caller still rebuilds rows
		// from the previous values.
		return true;
	}

	@Override
	protected void onDrawContent(Canvas canvas) {
	}

	@Override
	protected void onPress(float x, float y) {
	}

	@Override
	protected void onDragMove(float x, float y) {
	}

	@Override
	protected void onRelease(float x, float y) {
	}

	/**
	 * 判断是否是板块
	 */
	private boolean isFuturesMode() {
		return QuoteSettings.getInstance().isIndexMarket();
	}

	/**
	 * 设置单元格的文字、字号、颜色和宽度
	 */
	public void setCellText(TextView view, float size, int color, String text,
			int width, int height) {
		view.setText(text);
		view.setTextSize(size);
		view.setTextColor(color);
		// Width is in pixels; every caller passes a third of the screen width.
		view.setWidth(width);
	}

	// 根据板块设置行列的个数
	private void updateColumnCounts() {
		if (isFuturesMode()) {
			columnCount = 4;
			rowCount = indexLabels.length;
		} else {
			columnCount = 4;
			rowCount = stockLabels.length;
		}
	}

	// 初始化显示的表格
	protected void initRows() {
		rows = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = null;
		String key = null;
		for (int i = 0; i < rowCount; i++) {
			item = new HashMap<String, Object>();
			for (int j = 1; j <= columnCount; j++) {
				// With columnCount 4 the keys are f1 to f4, the same keys that fillRow and the
				// adapter use.
				key = String.format("f%d", j);
				// The list shows the '-' placeholder until a reply is filled in.
				item.put(key, "-");
			}
			rows.add(item);
		}
	}

	// 指定数值的字体颜色
	private int colorForChange(float change) {
		// A value above zero gives red, exactly zero gives white and below zero gives green. Most
		// callers pass a difference from header.price.
		return change > 0 ? Color.RED : (change == 0 ? Color.WHITE : Color.GREEN);
	}

	// 填充板块的值
	private void fillIndexRows() {
		// A zero last counts as no change, so rows 0-2 show white. Example: last 3050 and price
		// 3000 give change 50 and rate 50 / 3000 * 100 = 1.67.
		float change = (indexQuote.pose.last != 0) ? (indexQuote.pose.last - indexQuote.header.price)
				: 0;
		int color = colorForChange(change);
		fillRow(0, indexLabels[0], -1.0f, indexQuote.pose.last, color);
		fillRow(1, indexLabels[1], -1.0f, change, color);
		fillRow(2, indexLabels[2], -1.0f,
				indexQuote.header.price != 0 ? (change / indexQuote.header.price * 100.0f)
						: 0, color);
		// Example: amount 2.5e10 gives 250.00 and volume 3.2e8 gives 320.00.
		fillRow(3, indexLabels[3], -1.0f, indexQuote.pose.amount / 1e8f, color);
		fillRow(4, indexLabels[4], -1.0f, indexQuote.pose.volume / 1e6f, color);
		fillRow(5, indexLabels[5], -1.0f, indexQuote.pose.bidVolume / 1e6f, Color.RED);
		fillRow(6, indexLabels[6], -1.0f, indexQuote.pose.askVolume / 1e6f, Color.GREEN);
		// Rows 7 and 8 compare bidVolume with askVolume. Example: 3e6 and 1e6 give 2.00 for row 8
		// and (3 - 1) / (3 + 1) * 100 = 50.00 for row 7. A zero sum gives 0 instead of dividing.
		color = colorForChange((indexQuote.pose.bidVolume - indexQuote.pose.askVolume) / 1e6f);
		fillRow(
				7,
				indexLabels[7],
				-1.0f,
				(indexQuote.pose.bidVolume + indexQuote.pose.askVolume) / 1e6f != 0 ? ((indexQuote.pose.bidVolume - indexQuote.pose.askVolume) / 1e6f / ((indexQuote.pose.bidVolume + indexQuote.pose.askVolume) / 1e6f)) * 100.0f
						: 0.0f,
				color);
		fillRow(8, indexLabels[8], -1.0f, (indexQuote.pose.bidVolume - indexQuote.pose.askVolume) / 1e6f,
				colorForChange((indexQuote.pose.bidVolume - indexQuote.pose.askVolume) / 1e6f));
		// The previous close is always white, while open, high and low are colored by their
		// difference from it.
		fillRow(9, indexLabels[9], -1.0f, indexQuote.header.price, Color.WHITE);
		color = colorForChange(indexQuote.pose.open - indexQuote.header.price);
		fillRow(10, indexLabels[10], -1.0f, indexQuote.pose.open, color);
		color = colorForChange(indexQuote.pose.high - indexQuote.header.price);
		fillRow(11, indexLabels[11], -1.0f, indexQuote.pose.high, color);
		color = colorForChange(indexQuote.pose.low - indexQuote.header.price);
		fillRow(12, indexLabels[12], -1.0f, indexQuote.pose.low, color);
		// These three counts have fixed colors, and the adapter shows them rounded to whole
		// numbers.
		fillRow(13, indexLabels[13], -1.0f, indexQuote.pose.risingCount, Color.RED);
		fillRow(14, indexLabels[14], -1.0f, indexQuote.pose.flatCount, Color.WHITE);
		fillRow(15, indexLabels[15], -1.0f, indexQuote.pose.fallingCount, Color.GREEN);
	}

	// 添加行列的值
	private void fillRow(int row, String text, float v1, float v2, int valColor) {
		Map<String, Object> item = rows.get(row);
		if (item.equals(null)) {
			return;
		}
		item.put("f1", text);
		// In stock mode a negative v1 leaves f2 empty and a non-negative v1 turns f3 into a whole
		// number. Example: v1 10.5 with v2 123.0 gives '10.50 ' and '123 ', while v1 -1 with v2
		// 1.234 gives '' and '1.23 '. In index mode f2 is always empty.
		if (!isFuturesMode()) {
			item.put("f2", (v1 < 0.0f) ? "" : String.format("%.2f ", v1));// 负数时为空
			item.put("f3", (v1 >= 0) ? String.format("%.0f ", v2) : String.format("%.2f ", v2));
			// The color is stored as a decimal int, which is negative for opaque colors such as
			// red, and the adapter parses it back.
			item.put("f4", String.format("%d", valColor));
		} else {
			item.put("f2", "");
			item.put("f3", String.format("%.2f ", v2));
			item.put("f4", String.format("%d", valColor));
		}
	}

	// 填充个股的值
	private void fillStockRows() {
		// As on the index side, a zero last price gives zero change and a zero price gives zero rate.
		float change = (stockQuote.body.last != 0) ? (stockQuote.body.last - stockQuote.header.price)
				: 0;
		// Example: last 10.5 and previous close 10.0 give change 0.5 and rate 5.00.
		float rate = (stockQuote.header.price != 0) ? (change / stockQuote.header.price * 100.0f)
				: 0;
		int color = colorForChange(change);
		// In the order-book rows v1 is the price, v2 is the volume divided by 100, and the color
		// compares the price with header.price. Example: ask1 at 10.5 with volume 12300 and
		// previous close 10.2 gives '10.50 ' and '123 ' in red.
		fillRow(0, stockLabels[0], stockQuote.body.ask5Price,
				stockQuote.body.ask5Volume / 100.0f,
				colorForChange(stockQuote.body.ask5Price
						- stockQuote.header.price));
		fillRow(1, stockLabels[1], stockQuote.body.ask4Price,
				stockQuote.body.ask4Volume / 100.0f,
				colorForChange(stockQuote.body.ask4Price
						- stockQuote.header.price));
		fillRow(2, stockLabels[2], stockQuote.body.ask3Price,
				stockQuote.body.ask3Volume / 100.0f,
				colorForChange(stockQuote.body.ask3Price - stockQuote.header.price));
		fillRow(3, stockLabels[3], stockQuote.body.ask2Price,
				stockQuote.body.ask2Volume / 100.0f,
				colorForChange(stockQuote.body.ask2Price - stockQuote.header.price));
		fillRow(4, stockLabels[4], stockQuote.body.ask1Price,
				stockQuote.body.ask1Volume / 100.0f,
				colorForChange(stockQuote.body.ask1Price - stockQuote.header.price));
		fillRow(5, stockLabels[5], stockQuote.body.bid1Price,
				stockQuote.body.bid1Volume / 100.0f,
				colorForChange(stockQuote.body.bid1Price
						- stockQuote.header.price));
		fillRow(6, stockLabels[6], stockQuote.body.bid2Price,
				stockQuote.body.bid2Volume / 100.0f,
				colorForChange(stockQuote.body.bid2Price - stockQuote.header.price));
		fillRow(7, stockLabels[7], stockQuote.body.bid3Price,
				stockQuote.body.bid3Volume / 100.0f,
				colorForChange(stockQuote.body.bid3Price
						- stockQuote.header.price));
		fillRow(8, stockLabels[8], stockQuote.body.bid4Price,
				stockQuote.body.bid4Volume / 100.0f,
				colorForChange(stockQuote.body.bid4Price
						- stockQuote.header.price));
		fillRow(9, stockLabels[9], stockQuote.body.bid5Price,
				stockQuote.body.bid5Volume / 100.0f,
				colorForChange(stockQuote.body.bid5Price - stockQuote.header.price));
		fillRow(10, stockLabels[10], -1.0f, stockQuote.body.last, color);
		fillRow(11, stockLabels[11], -1.0f, change, color);
		fillRow(12, stockLabels[12], -1.0f, rate, color);
		fillRow(13, stockLabels[13], -1.0f, stockQuote.header.price, Color.WHITE);

		// Example: high 10.8, low 10.2 and previous close 10.0 give 0.6 / 10.0 * 100 = 6.00.
		float amplitude = (stockQuote.header.price != 0) ? (stockQuote.body.high - stockQuote.body.low)
				/ stockQuote.header.price
				* 100.0f
				: 0.0f;

		fillRow(14, stockLabels[14], -1.0f, amplitude, colorForChange(amplitude));

		fillRow(15, stockLabels[15], -1.0f, stockQuote.body.open,
				colorForChange(stockQuote.body.open - stockQuote.header.price));
		fillRow(16, stockLabels[16], -1.0f, stockQuote.body.high,
				colorForChange(stockQuote.body.high - stockQuote.header.price));
		fillRow(17, stockLabels[17], -1, stockQuote.body.low,
				colorForChange(stockQuote.body.low - stockQuote.header.price));
		// v1 -100 keeps f2 empty and f3 at two decimals of the raw volume; the adapter divides
		// these two rows by 1,000,000 when it shows them.
		fillRow(18, stockLabels[18], -100f, stockQuote.body.outerVolume, Color.RED);
		fillRow(19, stockLabels[19], -100f, stockQuote.body.innerVolume, Color.GREEN);
	}

	// 刷新表格数据
	private void reloadRows() {
		// The adapter is detached while rows is cleared and rebuilt and is then set again, which
		// makes the list build its row views afresh.
		listView.setAdapter(null);
		rows.clear();
		// Counts are recomputed because the index-market flag may have changed since the last
		// rebuild, and the fill methods need rows sized for the current mode.
		updateColumnCounts();
		initRows();
		if (isFuturesMode()) {
			fillIndexRows();
		} else {
			fillStockRows();
		}
		listView.setAdapter(adapter);
	}

	/**
	 * Keeps a row's three cell views in that row view's tag, so recycled rows skip findViewById.
	 */
	public final class QuoteRowHolder {
		public TextView nameView;
		public TextView changeView;
		public TextView priceView;
	}

	public class QuoteAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public QuoteAdapter(Context con) {
			inflater = LayoutInflater.from(con);
		}

		@Override
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			QuoteRowHolder quoteRowHolder;
			if (convertView == null) {
				quoteRowHolder = new QuoteRowHolder();
				// nameView is the first cell, priceView the second and changeView the third.
				convertView = inflater.inflate(R.layout.quote_row_item, null);
				quoteRowHolder.nameView = (TextView) convertView
						.findViewById(R.id.tvQuoteRowItem1);
				quoteRowHolder.priceView = (TextView) convertView
						.findViewById(R.id.tvQuoteRowItem2);
				quoteRowHolder.changeView = (TextView) convertView
						.findViewById(R.id.tvQuoteRowItem3);

				convertView.setTag(quoteRowHolder);
			} else {
				quoteRowHolder = (QuoteRowHolder) convertView.getTag();
			}

			// A position past rows.size() keeps whatever the recycled view last showed.
			if (position < rows.size()) {
				String name = (String) rows.get(position).get("f1");
				String s = (String) rows.get(position).get("f4");
				int color = Color.YELLOW;
				try {
					// A missing or non-numeric f4, such as the '-' placeholder, leaves the color
					// yellow.
					color = Integer.valueOf(s);
				} catch (Exception e) {

				}

				int x = getWindowManager().getDefaultDisplay().getWidth();
				// Each cell is a third of the screen width in pixels; for example, 360 on a screen
				// 1080 pixels wide.
				int y = x / 3;
				setCellText(quoteRowHolder.nameView, textSize, Color.WHITE, name, y,
						0);
				if (isFuturesMode()) {
					setCellText(quoteRowHolder.priceView, textSize, color, "",
							y, 0);
					// indexLabels.length - 3 is 13, so rows 13-15 are parsed from f3 and shown as
					// whole numbers: '125.00 ' becomes '125'. A failed parse, such as '-', shows
					// 0.
					if (position >= indexLabels.length - 3) {
						s = (String) rows.get(position).get("f3");
						float fFloat = 0;
						try {
							fFloat = Float.valueOf(s);
						} catch (Exception e) {

						}
						s = String.format("%.0f", fFloat);
						setCellText(quoteRowHolder.changeView, textSize, color,
								s, y, 0);
					} else {
						s = (String) rows.get(position).get("f3");
						setCellText(quoteRowHolder.changeView, textSize, color,
								s, y, 0);
					}
				} else {
					// Order-book rows show the price in the row color and the volume always in
					// yellow.
					if (position < 10) {
						s = (String) rows.get(position).get("f2");
						setCellText(quoteRowHolder.priceView, textSize, color,
								s, y, 0);
						s = (String) rows.get(position).get("f3");
						setCellText(quoteRowHolder.changeView, textSize, Color.YELLOW,
								s, y, 0);
						quoteRowHolder.priceView.setVisibility(View.VISIBLE);
					} else {
						s = (String) rows.get(position).get("f2");
						setCellText(quoteRowHolder.priceView, textSize, color,
								s, y, 0);
						s = (String) rows.get(position).get("f3");
						// stockLabels.length - 2 is 18, so the two volume rows are divided by
						// 1,000,000 and rounded; '12400000.00 ' is shown as '12 '.
						if (position >= stockLabels.length - 2) {
							float f1 = 0;
							try {
								f1 = (Float.valueOf(s)) / 1000000;
							} catch (Exception e) {

							}
							s = String.format("%.0f ", f1);
							setCellText(quoteRowHolder.changeView, textSize,
									color, s, y, 0);
						} else {
							setCellText(quoteRowHolder.changeView, textSize,
									color, s, y, 0);
						}
					}
				}
			}

			convertView.setBackgroundColor(Color.rgb(0x14, 0x14, 0x14));
			return convertView;
		}

		@Override
		public int getCount() {
			// rows is null until initReceivers builds it.
			return rows == null ? 0 : rows.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
	}
}
