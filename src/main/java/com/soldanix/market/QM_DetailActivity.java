/*
 * Shows a table of recent trades for the current quote. Each received packet is decoded into quote
 * buffers, fillRows writes its text into 25 prepared row maps keyed f0 to f3, and a message makes
 * DetailAdapter redraw from those maps. QuoteSettings.isIndexMarket picks both the decoder and the
 * row builder. The index branch walks per-minute entries newest first, and the other branch walks
 * a point table whose count comes from the packet header. dataCount links decoding to filling:
 * after a failed decode it is 0, and the rows keep their previous text.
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
import com.soldanix.simulatetrade.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QM_DetailActivity extends BaseQuoteActivity {
	/**
	 * Decode target for the non-index branch: the packet header and the point table that fillRows
	 * reads.
	 */
	private com.b.c.stock.model.SectionPair minuteData;
	/**
	 * Decode target for the index branch: header, pose, minute entries, and the body copied from
	 * pose.
	 */
	private com.b.c.stock.IndicatorSet quoteData;
	private ListView listView;
	private DetailAdapter adapter;
	private TextView detailH1View;
	private TextView detailH2View;
	private TextView detailH3View;
	/**
	 * The 25 row maps, created once by resetRows and then rewritten in place by fillRows;
	 * DetailAdapter reads this same list, so nothing is copied between them.
	 */
	protected List<Map<String, Object>> rows;
	private String[] headers;
	/**
	 * Used both as the display-width divisor for every column and as the number of f keys each new
	 * row starts with (f1 to f3).
	 */
	private int columnCount;
	private int headerTextSize;
	private int rowTextSize;
	/**
	 * Number of decoded records. It is 0 before any decode or after a failed one, and then
	 * fillRows does nothing.
	 */
	private int dataCount;

	public QM_DetailActivity() {
		this.minuteData = new com.b.c.stock.model.SectionPair();
		this.quoteData = new com.b.c.stock.IndicatorSet();
		this.headers = new String[] { "时间", "价格", "成交量" };
		this.columnCount = 3;
		this.headerTextSize = 16;
		this.rowTextSize = 15;
		this.dataCount = 0;
	}

	@Override
	protected void onSetup() {
		this.setContentView(R.layout.qm_detail);

		this.listView = (ListView) this.findViewById(R.id.lv_detail);
		// Opaque black dividers, 8 px tall, on a black background.
		this.listView.setDivider(new ColorDrawable(Color.BLACK));
		this.listView.setDividerHeight(8);
		this.listView.setBackgroundColor(Color.BLACK);
	}

	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_DETAIL.NOTIFY");

		// Rows are built once and reused. The later resetRows call in setupReceivers is then a
		// no-op.
		if (this.rows == null) {
			this.resetRows();
		}

		if (this.adapter == null) {
			this.adapter = new DetailAdapter(this);
		}
	}

	@Override
	protected void onDrawContent(final Canvas canvas) {
	}

	@Override
	protected void setupReceivers() {
		super.setupReceivers();

		// listView is found in onSetup and adapter is created in initReceivers, so both must have
		// run before this.
		this.listView.setAdapter(this.adapter);
		this.bindHeaders();
		this.resetRows();
	}

	@Override
	protected void handleUiMessage(final Message msg) {
		// Every message only refreshes the list, because refreshQuotes has already written the
		// rows before sending it.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestStockSnapshot(this, actionName);
	}

	@Override
	protected void onDataReceived(final byte[] data) {
		// A failed decode still leads to a refresh, but fillRows skips it because dataCount is 0,
		// so the old text stays on screen.
		this.decodeQuote(data);
		this.refreshQuotes();
	}

	@Override
	protected void onPress(final float x, final float y) {
	}

	@Override
	protected void onDragMove(final float x, final float y) {
	}

	@Override
	protected void onRelease(final float x, final float y) {
	}

	private void bindHeaders() {
		// Each header gets an equal share of the display width, e.g. 720 px / 3 = 240 px. getView
		// repeats the same division so that header and row cells line up.
		final int width = this.getWindowManager().getDefaultDisplay()
				.getWidth()
				/ this.columnCount;
		final int textSize = this.headerTextSize;
		this.styleHeader(this.detailH1View, R.id.detail_h1, this.headers[0],
				textSize, width, 25, Color.WHITE);
		this.styleHeader(this.detailH2View, R.id.detail_h2, this.headers[1],
				textSize, width, 25, Color.WHITE);
		this.styleHeader(this.detailH3View, R.id.detail_h3, this.headers[2],
				textSize, width, 25, Color.WHITE);
	}

	private void styleHeader(final TextView textView, final int viewId,
			final String text, final float textSize, final int width, final int height,
			final int textColor) {
		// The view that gets styled is the one found by viewId.
		final TextView headerView = (TextView) this.findViewById(viewId);
		headerView.setText(text);
		headerView.setTextSize(textSize);
		headerView.setTextColor(textColor);
		headerView.setWidth(width);
	}

	protected void refreshQuotes() {
		// The rows are filled before the message is created, so the redraw it triggers already
		// sees the new text.
		this.fillRows();
		this.sendMessage(this.createMessage());
	}

	private void decodeQuote(final byte[] array) {
		// Null or empty input returns at once and leaves dataCount and both buffers as they were.
		if (array != null && array.length > 0) {
			if (com.b.c.stock.QuoteSettings.getInstance().isIndexMarket()) {
				try {
					// Packet layout for this branch: a snapshot header at offset 0, a Pose record
					// right after it, then the minute block; each offset is the sum of the record
					// sizes before it.
					com.b.c.stock.model.QuoteSnapshot.parse(
							this.quoteData.header, array);

					com.b.c.stock.model.Pose.readFrom(
							this.quoteData.pose, array,
							com.b.c.stock.model.QuoteSnapshot.recordSize());
					com.b.c.stock.model.MinuteBlock.parseEntries(
							this.quoteData.minutes, array,
							com.b.c.stock.model.QuoteSnapshot.recordSize()
									+ com.b.c.stock.model.Pose.sizeInBytes());

					// quoteData.body copies the Pose fields just read. fillRows takes its time
					// as the newest minute.
					this.quoteData.body.time = this.quoteData.pose.id;
					this.quoteData.body.last = this.quoteData.pose.last;
					this.quoteData.body.high = this.quoteData.pose.high;
					this.quoteData.body.low = this.quoteData.pose.low;
					this.quoteData.body.open = this.quoteData.pose.open;
					this.quoteData.body.volume = this.quoteData.pose.volume;
					this.quoteData.body.amount = this.quoteData.pose.amount;

					// Reports the fixed MINUTE_COUNT rather than how many minutes arrived;
					// fillRows picks its starting entry from body.time instead.
					this.dataCount = com.b.c.stock.model.MinuteBlock.MINUTE_COUNT;
				} catch (final Exception ex) {
					// Any parse failure zeroes dataCount, so fillRows skips this packet; the
					// buffers may still hold partly written data.
					this.dataCount = 0;
					LogUtil.debug("Quote market error", "minute decode");
				}
			} else {
				try {
					com.b.c.stock.model.QuoteSnapshot.parse(
							this.minuteData.header, array);

					int offset = com.b.c.stock.model.QuoteSnapshot
							.recordSize();

					// The header's price field, cast to int, sets the entry count before the table
					// is read; e.g. a price of 42.0 gives 42 entries.
					this.minuteData.table
							.setCount((int) this.minuteData.header.price);

					com.b.c.stock.model.PointTable.readFrom(
							this.minuteData.table, array, offset);

					this.dataCount = this.minuteData.table.count;
				} catch (final Exception ex) {
					this.dataCount = 0;
					LogUtil.debug("Quote market error", "history decode");
				}
			}
		}
	}

	protected void resetRows() {
		// The rows are built only when the list is null. f0 is never set here, so until fillRows
		// writes a row the adapter finds no flag and paints it white.
		if (this.rows == null) {
			this.rows = new ArrayList<Map<String, Object>>();

			for (int i = 0; i < 25; i++) {
				final Map<String, Object> map = new HashMap<String, Object>();

				for (int j = 1; j <= this.columnCount; ++j) {
					map.put(String.format("f%d", j), "");
				}

				this.rows.add(map);
			}
		}
	}

	// "f0" holds the color flag read by the adapter: 0 up, 1 down, other values neutral
	private void fillRows() {
		if (this.dataCount != 0 && this.rows != null) {
			int row = 0;

			if (com.b.c.stock.QuoteSettings.getInstance().isIndexMarket()) {
				// Converts the newest minute's time into an entry index; a negative result writes
				// no rows at all.
				int index = com.soldanix.common.graphics.TimeUtils
						.toMinuteIndex(this.quoteData.body.time);

				if (index >= 0) {
					// newest minute first
					for (; index >= 0; index--) {
						// Stops after 25 rows. For example, a starting index of 30 fills rows 0 to
						// 24 with entries 30 down to 6.
						if (row + 1 > 25) {
							return;
						}

						final Map<String, Object> map = this.rows.get(row);

						if (!map.equals(null)) {
							final int time = com.soldanix.common.graphics.TimeUtils
									.toMinuteTime(index);

							float volume;
							// Per-minute volume is this entry's volume minus the previous entry's,
							// divided by 1,000,000. The flag is 0 when price did not fall below the
							// previous entry's price, otherwise 1.
							if (index != 0) {
								// Example: cumulative volumes of 5,000,000 and then 8,000,000 give
								// 3.0 for this minute.
								volume = (this.quoteData.minutes.entries[index].volume - this.quoteData.minutes.entries[index - 1].volume) / 1000000.0f;

								if (this.quoteData.minutes.entries[index].price >= this.quoteData.minutes.entries[index - 1].price) {
									map.put("f0", "0");
								} else {
									map.put("f0", "1");
								}
							} else {
								// Entry 0 has no previous entry, so it shows its whole volume
								// scaled down, with neutral flag 2.
								volume = this.quoteData.minutes.entries[index].volume / 1000000.0f;
								map.put("f0", "2");
							}

							// time is hhmm held as an int, so 935 gives hour 9 and minute 35,
							// shown as 09:35.
							final int hour = (int) Math.floor(time / 100);
							final int minute = (int) Math.floor(time % 100);

							map.put("f1", String.format("%02d:%02d", hour, minute));
							map.put("f2",
									String.format("%.2f",
											this.quoteData.minutes.entries[index].price));
							// The cast truncates, so 2.7 shows as 2; the trailing space is part of
							// the cell text.
							map.put("f3", String.format("%d ", (int) volume));
							++row;
						}
					}
				}
			} else {
				// Each table entry fills one row, in table order.
				for (int i = 0; i < this.dataCount; ++i) {
					// Stop once all prepared rows are used.
					if (row >= this.rows.size()) {
						return;
					}

					final Map<String, Object> map2 = this.rows.get(row);

					if (map2.equals(null)) {
						continue;
					}

					// index packs the flag above one million and hhmmss below it: 1093015 gives
					// flag 1 and clock 93015.
					map2.put("f0", Integer.toString(this.minuteData.table.entries[i].index / 1000000));

					final int clock = this.minuteData.table.entries[i].index % 1000000;

					// A zero clock writes 0 into all three cells but keeps the flag just stored.
					if (clock == 0) {
						++row;
						map2.put("f1", "0");
						map2.put("f2", "0");
						map2.put("f3", "0");
					} else {
						// Example: clock 93015 gives 09:30:15.
						final int hour = (int) Math.floor(clock / 10000);
						final int minute = (int) Math.floor(clock % 10000 / 100);
						final int second = clock % 100;

						map2.put(
								"f1",
								String.format("%02d:%02d:%02d", hour, minute, second));

						map2.put("f2",
								String.format("%.2f", this.minuteData.table.entries[i].x));
						// y is divided by 100 and truncated, so 12345 shows as 123.
						map2.put("f3", String.format("%d ", (int) (this.minuteData.table.entries[i].y / 100.0f)));

						++row;
					}
				}
			}
		}
	}

	/**
	 * Serves one list row per map in rows, and sizes and colours the cells again on every bind.
	 */
	public class DetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DetailAdapter(final Context context) {
			this.inflater = null;

			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {

			// Reports 0 until resetRows has created the list.
			return rows == null ? 0
					: rows.size();
		}

		public Object getItem(final int position) {
			return null;
		}

		public long getItemId(final int position) {
			return 0L;
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder viewHolder;

			// A new row view is inflated only when none is recycled. Its three cells are cached in
			// a ViewHolder stored as the tag, which recycled views read back.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.detail_row_list_item, null);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.tvdetail_item1);
				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.tvdetail_item2);
				viewHolder.volumeView = (TextView) convertView
						.findViewById(R.id.tvdetail_item3);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.timeView
					.setText((String) rows
							.get(position).get("f1"));

			viewHolder.priceView
					.setText((String) rows
							.get(position).get("f2"));

			viewHolder.volumeView
					.setText((String) rows
							.get(position).get("f3"));

			final int rowTextSize = QM_DetailActivity.this.rowTextSize;
			viewHolder.timeView.setTextSize(rowTextSize);
			viewHolder.priceView.setTextSize(rowTextSize);
			viewHolder.volumeView.setTextSize(rowTextSize);

			// The same equal-width split as bindHeaders, so each cell lines up under its header.
			final int width = getWindowManager()
					.getDefaultDisplay().getWidth()
					/ columnCount;
			viewHolder.timeView.setWidth(width);
			viewHolder.priceView.setWidth(width);
			viewHolder.volumeView.setWidth(width);

			final String colorFlag = (String) rows.get(position).get(
					"f0");
			final int noFlag = -1;

			int intValue;
			// fillRows writes f0 only as integer strings, so the parse succeeds; a row with no f0
			// gets -1 and is painted white.
			if (colorFlag != null) {
				intValue = Integer.valueOf(colorFlag);
			} else {
				intValue = noFlag;
			}

			viewHolder.timeView.setTextColor(Color.WHITE);

			int textColor;
			// 0 is red, 1 is green, and anything else is white. The time column is always white.
			if (intValue == 0) {
				textColor = Color.RED;
			} else if (intValue == 1) {
				textColor = Color.GREEN;
			} else {
				textColor = Color.WHITE;
			}

			viewHolder.volumeView.setTextColor(textColor);
			viewHolder.priceView.setTextColor(textColor);
			convertView.setBackgroundColor(Color.rgb(16, 16, 16));
			return convertView;
		}
	}

	/**
	 * Holds a row's three cells; it is stored as the row view's tag.
	 */
	public final class ViewHolder {
		public TextView priceView;
		public TextView timeView;
		public TextView volumeView;
	}
}
