/*
 * Draws an intraday minute chart of price, average price and volume onto the inherited canvas,
 * inside the inherited bounds. setData parses a byte buffer into the shared IndicatorSet, picking
 * one of two record layouts when QuoteSettings reports an index value of 9 or 19. draw then runs a
 * fixed sequence in which updateRect and computeScale set plotRect, the price range, pointCount
 * and the per-minute volumes that the later drawing steps read. Touch coordinates go from setTouch
 * into touchX and touchY. drawCrosshair turns them into touchIndex for drawLegend, and handleTouch
 * tests them against the icon rectangle that drawIcon last laid out, then adds or removes the
 * current code in CustomStockStore.
 */
package com.stock.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.b.c.stock.CustomStockStore;
import com.b.c.stock.IndicatorSet;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.MinuteBlock;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.b.c.stock.model.StockQuote;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;
import com.soldanix.common.graphics.TimeUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The plot is split vertically into a price band (the top two thirds) and a volume band (the
 * bottom third). The x axis is split into 241 minute slots, so minute i sits at plotRect.left +
 * width * i / 241.
 */
public class MinuteChartView extends ChartView {
	/**
	 * Legend row labels for a stock: time, price, average price, change and volume. The index set
	 * below drops the average price row and names the price row as the index level, so drawLegend
	 * draws five rows for a stock and four for an index.
	 */
	private static final String[] stockLabels = { "时间", "价格", "均价", "涨跌", "成交量" };
	private static final String[] indexLabels = { "时间", "指数", "涨跌", "成交量" };
	/**
	 * Inner drawing area. updateRect derives it from bounds, and every series, grid line and hit
	 * rectangle is positioned relative to it.
	 */
	private RectF plotRect = new RectF();
	/**
	 * Holds vh / 480 computed in integer arithmetic, so a height of 800 gives 1, 960 gives 2, and
	 * anything below 480 gives 0. drawIcon uses it for the icon width on wide screens.
	 */
	private float scaleY = 0f;
	private float scaleX = 0f;
	/**
	 * Base price of the chart. Above it, prices plot in red and sit in the upper half of the price
	 * band; below it, they plot in green and sit in the lower half.
	 */
	private float prevClose = 0f;
	private int leftOffset = 0;
	private int titleTextSize = 28;
	private int axisTextSize = 18;
	private int tickTextSize = 16;
	private int legendTextSize = 22;
	private int legendTopMargin = 0;
	private int legendSideMargin = 0;
	private int legendPadX = 0;
	private int legendPadY = 0;
	private IndicatorSet data = new IndicatorSet();
	private float maxPrice = 0f;
	private float minPrice = 0f;
	/**
	 * Index of the last minute with data. The loops run from 0 to pointCount inclusive, so with
	 * 242 volume slots it must stay at 241 or below.
	 */
	private int pointCount = 241;
	/**
	 * Per-minute volumes derived in computeScale. Slot i holds the increase in cumulative volume
	 * at minute i.
	 */
	private float[] volumes = new float[242];
	/**
	 * 1.1 times the largest per-minute volume, or 0 when computeScale found no usable price range.
	 */
	private float maxVolume;
	
	/**
	 * Hit area of the icon, laid out by drawIcon on each draw and tested by isInside. It stays
	 * empty until drawIcon runs, and an empty rectangle never matches.
	 */
	private RectF touchRect=new RectF();
	
	/**
	 * Integer division: a width from 854 to 1707 gives a scale of 1 and 1708 gives 2, and a width
	 * below 854 is forced to 1. Density is applied only below a scale of 2. Example: density
	 * 320 at scale 1 gives a legend size of (int)(22 * 1.333) = 29.
	 */
	private void updateLayout() {
		int h = (int) bounds.height();
		int w = (int) bounds.width();
		int vw = viewport.getWidthPixels();
		int vh = viewport.getHeightPixels();
		// A width or height of -1 from the viewport leaves every text size and margin at its
		// earlier value and skips the bounds rewrite.
		if (vw == -1 || vh == -1)
			return;

		int scale = vw / 854;
		Log.i("=============", String.valueOf(vw));
		if(scale < 1)
			scale = 1;

		// Integer division happens before the float assignment, so fractional scales are lost here
		// just as they are for scale above.
		scaleY = vh / 480;
		this.scaleX = scale;
		float fscale = viewport.getDensityDpi() / 240f;
		if (this.scaleX >= 2)
			fscale = 1;
		
		legendTextSize = (int) (22f * scaleX * fscale);
		titleTextSize = (int) (28f * scaleX * fscale);
		tickTextSize = (int) (20f * scaleX * fscale);
		axisTextSize = (int) (20f * scaleX * fscale);

		// The three branches set the same padding. They differ only in that widths up to 240 get
		// margins of 5 instead of 3.
		if (w <= 240) {
			legendSideMargin = 5;
			legendTopMargin = 5;
			legendPadX = 5;
			legendPadY = 5;
		} else if (w >= 700) {
			legendSideMargin = 3;
			legendTopMargin = 3;
			legendPadX = 5;
			legendPadY = 5;
		} else {
			Log.i("=========", "default");
			legendSideMargin = 3;
			legendTopMargin = 3;
			legendPadX = 5;
			legendPadY = 5;
		}
		// w and h were read before this rewrite, so bounds now spans from (1, 1) to the old width
		// and height.
		bounds.top = 1f;
		bounds.left = 1f;
		bounds.right = w;
		bounds.bottom = h;
		
		leftOffset = 0;
	}

	/**
	 * plotRect is filled from bounds before updateLayout rewrites them, so it reflects the bounds
	 * and leftOffset left by the preceding call.
	 */
	private void updateRect() {
		plotRect.top = 1f + bounds.top;
		plotRect.left = leftOffset;
		plotRect.right = bounds.right - 1f;
		plotRect.bottom = bounds.bottom - 2f;
		updateLayout();
	}

	/**
	 * Synchronized with setTouch. A null or empty buffer returns early and keeps the previous
	 * data. In both layouts, the minute entries start right after the snapshot plus the second
	 * record, so each offset is the sum of the preceding record sizes.
	 */
	public synchronized void setData(byte[] buf) {

		if (buf == null || buf.length <= 0) {
			return;
		}

		// Index charts carry a Pose record after the snapshot; other quotes carry a QuoteRecord in
		// that position.
		if (QuoteSettings.getInstance().copy().index == 9 || QuoteSettings.getInstance().copy().index == 19) {
			try {
				QuoteSnapshot.parse(data.header, buf);
				Pose.readFrom(data.pose, buf, QuoteSnapshot.recordSize());
				MinuteBlock.parseEntries(data.minutes, buf, QuoteSnapshot.recordSize() + Pose.sizeInBytes());
				// Copies the Pose fields into body so drawing reads the same fields
				// for both layouts.
				data.body.time = data.pose.id;
				data.body.last = data.pose.last;
				data.body.high = data.pose.high;
				data.body.low = data.pose.low;
				data.body.open = data.pose.open;
				data.body.volume = data.pose.volume;
				data.body.amount = data.pose.amount;
			} catch (Exception e) {
				// A parse exception is only logged and not rethrown, so draw proceeds with
				// whatever data now holds.
				Log.v("Minute data error: %s", e.getMessage());
			}
		} else {
			try {
				QuoteSnapshot.parse(data.header, buf);
				QuoteRecord.parse(data.body, buf, QuoteSnapshot.recordSize());
				MinuteBlock.parseEntries(data.minutes, buf, QuoteSnapshot.recordSize() + QuoteRecord.getRecordSize());
			} catch (Exception e) {
				Log.v("Minute data error: %s", e.getMessage());
			}
		}
	}

	/**
	 * Sets the price range symmetric about prevClose and turns the cumulative minute volumes into
	 * per-minute volumes. If any of last, previous close, high or low is zero or negative, or high is below
	 * low, maxPrice and minPrice keep the raw high and low, maxVolume stays 0 so no volume bars
	 * are drawn, and volumes keeps its earlier contents.
	 */
	private void computeScale() {
		// A negative index leaves the volume loop empty and makes draw skip every step after
		// computeScale.
		pointCount = TimeUtils.toMinuteIndex(data.body.time);
		// A zero previous close from the snapshot falls back to body.open.
		if (this.data.header.price == 0) {
			this.prevClose = this.data.body.open;
		} else {
			this.prevClose = this.data.header.price;
		}

		float c = this.prevClose;
		float o = data.body.last, h = data.body.high;
		float l = data.body.low;
		maxPrice = h;
		minPrice = l;
		maxVolume = 0f;

		if (!(o <= 0 || c <= 0 || h <= 0 || l <= 0 || h < l)) {
			float up = h - c;
			float down = l - c;
			// mirror the larger deviation around the previous close
			if (up <= 0) {
				maxPrice = c - l + c;
				minPrice = c - (c - l);
			} else if (down > 0) {
				maxPrice = h - c + c;
				minPrice = c - (h - c);
			} else if (Math.abs(up) >= Math.abs(down)) {
				maxPrice = h - c + c;
				minPrice = c - (h - c);
			} else {
				maxPrice = c - l + c;
				minPrice = c - (c - l);
			}
			// Keeps the range at least ±1% of the close. Example: c = 10, h = 10.05, l = 9.98
			// first gives a max of 10.05; the ratio 0.005 is below 0.01, so the range becomes 9.9
			// to 10.1. Because of this floor, the range is never zero wide, and drawPriceLine's
			// division by maxPrice - prevClose has a positive divisor in this branch.
			if ((maxPrice - c) / c < 0.01) {
				maxPrice = 1.01f * c;
				minPrice = c * 0.99f;
			}

			// Entry 0 keeps its cumulative volume as is, because there is no earlier entry to
			// subtract.
			volumes[0] = data.minutes.entries[0].volume;
			maxVolume = volumes[0];

			for (int i = 1; i <= pointCount; i++) {
				
				// Entries hold running totals, so the difference gives the volume for that one
				// minute. Example: totals 1000, 1500, 1400 give volumes 1000, 500 and 0, because a
				// drop is clamped to 0.
				float vol = data.minutes.entries[i].volume - data.minutes.entries[i - 1].volume;
				
				if(vol > 0){
					volumes[i] = vol;
				}else {volumes[i] = 0;}
					
				maxVolume = Math.max(maxVolume, volumes[i]);
			}
			// The 10% headroom makes the tallest bar reach about 91% of the volume band.
			maxVolume = maxVolume * 1.1f;
		}
	}

	/**
	 * Returns red for a value above base, green for one below it, and white for one equal to it.
	 */
	private int colorFor(float val, float base) {
		float diff = val - base;
		if (diff > 0) {
			return Color.RED;
		} else if (diff < 0) {
			return Color.GREEN;
		} else {
			return Color.WHITE;
		}
	}
	
	/**
	 * A value of -1 means no icon is set, and drawIcon then returns without touching touchRect.
	 * The alternate id is used while QuoteSettings.hasStock() is true.
	 */
	private int iconResId = -1;
	private int iconResIdAlt = -1;
	
	public void setIconIds(int iconResId, int iconResIdAlt){
		this.iconResId = iconResId;
		this.iconResIdAlt = iconResIdAlt;
	}
	
	private void drawIcon(){
		if(context==null || iconResId==-1){
			return;
		}
		
		// The stream is closed in the finally block even if decoding throws, and any error from
		// close is ignored.
		InputStream stream = QuoteSettings.getInstance().hasStock()?context.getResources().openRawResource(this.iconResIdAlt): context.getResources().openRawResource(iconResId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(stream);
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		
		Paint paint = new Paint();
		
		// On bounds 700 or more wide, the rectangle is 100 * scaleY wide and 33 * scaleX tall, and
		// the bitmap is scaled to fill it. Below that width, the rectangle is a fixed 100 by 33
		// and the bitmap is drawn at its own size, so the image and the hit area can differ. In
		// both cases, the top is the border between the price and volume bands. Example: plot top
		// 2 and bottom 478 put it at 2 + 476 / 3 * 2 ≈ 319.3.
		if(bounds.width()>=700){
			touchRect.top = (plotRect.bottom-plotRect.top) / 3 * 2 + plotRect.top  ;
			touchRect.left = plotRect.right - 100 * scaleY;
			touchRect.right = plotRect.right;
			touchRect.bottom = touchRect.top + (33* scaleX);
			Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmap, (int)touchRect.width(), (int)touchRect.height(), true);
			canvas.drawBitmap(scaledIcon, touchRect.left, touchRect.top, paint);
			
			Log.i("&&&&&&&&&&&", String.format("%f, %f, %f, %f", touchRect.top, touchRect.left, touchRect.right, touchRect.bottom));
		}else{
			touchRect.top = (plotRect.bottom-plotRect.top) / 3 * 2 + plotRect.top;
			touchRect.left = plotRect.right - 100;
			touchRect.right = plotRect.right;
			touchRect.bottom = touchRect.top + 33;
			canvas.drawBitmap(bitmap, touchRect.left, touchRect.top, paint);
		}
	}

	/**
	 * Uses the stored touch point, not any argument.
	 */
	private boolean isTouched() {
		return isInside(touchX, touchY);
	}
	
	/**
	 * The key and market code both come from QuoteSettings.currentCode, and the time is local
	 * time at the moment of the call.
	 */
	private void submitOrder(){
		StockQuote quote = new StockQuote();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		QuoteSettings.getInstance();
		quote.code = QuoteSettings.currentCode;
		quote.name = QuoteSettings.getInstance().copy().label.trim();
		QuoteSettings.getInstance();
		// Integer division keeps only the digits above the sixth. Example: 2000123 gives 2.
		quote.market = QuoteSettings.currentCode / 1000000;
		quote.time = time;
		CustomStockStore.getInstance().put(quote);
	}
	
	/**
	 * Removes the entry for the current code from CustomStockStore.
	 */
	private void queryState(){
		CustomStockStore store = CustomStockStore.getInstance();
		QuoteSettings.getInstance();
		store.remove(QuoteSettings.currentCode);
	}
	
	/**
	 * The comparisons are strict, so points on the edges of the rectangle do not count as hits.
	 */
	private boolean isInside(float x, float y) {
		return (x > touchRect.left)
			&& (x < touchRect.right)
			&& (y > touchRect.top)
			&& (y < touchRect.bottom);
	}
	
	private boolean isIndex = false;

	/**
	 * The order is required. isIndex must be set before drawAxisLabels and drawLegend read it.
	 * updateRect must run before anything is positioned. computeScale must run before the series,
	 * because they read the range, pointCount and volumes. drawCrosshair sets touchIndex, which
	 * drawLegend then uses, and drawIcon draws last so it sits on top. The border and grid are
	 * drawn even when pointCount is negative. Any exception is printed and swallowed, leaving
	 * whatever was drawn so far.
	 */
	public void draw() {
		try {
			isIndex = QuoteSettings.getInstance().copy().index == 9 || QuoteSettings.getInstance().copy().index == 19;
			updateRect();
			drawBorder();
			drawGrid();
			computeScale();
			if (pointCount >= 0) {
				drawHorizontalGrid();
				drawPriceLine();
				drawVolumeBars();
				drawAxisLabels();
				drawCrosshair();
				drawLegend(touchIndex);
				drawIcon();
			}
		} catch (Exception e) {
			if (e != null)
				System.out.println("mingraph error:" + e.getMessage());
		}
	}

	/**
	 * The xLabels and their positions are built but not drawn here.
	 */
	private void drawAxisLabels() {
		float x = this.plotRect.left;
		float y = plotRect.bottom + 12;
		String[] xLabels = { "09:30", "11:30", "15:00" };
		float[] xScaleX = { x, plotRect.left + plotRect.width() / 2 - 20, plotRect.right - 35 };
		Paint p = new Paint();
		p.setTextSize(tickTextSize);
		p.setColor(Color.WHITE);

		// With no usable range, prevClose is printed only when open and high are both zero.
		if(this.maxPrice == 0 || this.minPrice == 0){
			 if(data.body.open==0 && data.body.high == 0){
				 Paint p3 = new Paint();
					
					p3.setColor(Color.WHITE);
					p3.setTextSize(tickTextSize);
					float midUpY = plotRect.top + (plotRect.bottom - plotRect.top)
							/ 3.0f;
					p3.setAntiAlias(true);
					DrawUtils.drawText(canvas, p3, String.format("%.2f", prevClose),
					(int) plotRect.left, (int) midUpY, DrawUtils.ALIGN_LEFT);
			 }
		}else{
		
			float midUpY = plotRect.top + (plotRect.bottom - plotRect.top)
					/ 3.0f;
			float gap = (Math.max(this.maxPrice, this.minPrice) - this.prevClose)
					/ 3.0f;
	
			// Five price levels: min, halfway to the close, the close, halfway to the max, and
			// max. Example: 9.5, 10 and 10.5 give 9.50, 9.75, 10.00, 10.25 and 10.50.
			float[] yPrice = { this.minPrice, this.minPrice + (this.prevClose - this.minPrice) / 2, this.prevClose, this.prevClose + (this.maxPrice - this.prevClose) / 2, this.maxPrice };
			p.setAntiAlias(true);
	
			// gapy is a quarter of the price band, and priceY is the price/volume border. Example:
			// a plot from 0 to 480 gives priceY 320 and gapy 80, so the labels land at y 302, 237,
			// 157, 77 and 7. The small offsets keep the top and bottom labels inside the band.
			float gapy = (plotRect.bottom - plotRect.top) / 3f * 2 / 4;
			float priceY = plotRect.top + (plotRect.bottom - plotRect.top) / 3f * 2;
	
			p.setColor(Color.GREEN);
			DrawUtils.drawText(canvas, p, String.format("%.2f", yPrice[0]), (int) plotRect.left, (int) (priceY - 18), DrawUtils.ALIGN_LEFT);
			DrawUtils.drawText(canvas, p, String.format("%.2f", yPrice[1]), (int) plotRect.left, (int) (priceY - gapy - 3), DrawUtils.ALIGN_LEFT);
	
			p.setColor(Color.WHITE);
			DrawUtils.drawText(canvas, p, String.format("%.2f", yPrice[2]), (int) plotRect.left, (int) (priceY - (gapy * 2) - 3), DrawUtils.ALIGN_LEFT);
	
			p.setColor(Color.RED);
			DrawUtils.drawText(canvas, p, String.format("%.2f", yPrice[3]), (int) plotRect.left, (int) (priceY - (gapy * 3) - 3), DrawUtils.ALIGN_LEFT);
			DrawUtils.drawText(canvas, p, String.format("%.2f", yPrice[4]), (int) plotRect.left, (int) (priceY - (gapy * 4) + 7), DrawUtils.ALIGN_LEFT);
	
			float v25 = priceY - (gapy * 5) + 3;
	
			p.setTextSize(axisTextSize);
			p.setColor(Color.CYAN);
	
			// Volume scale step: a third of maxVolume divided by 100, with an extra division by
			// 10000 for an index. Example: maxVolume 330000 for a stock gives d = 1100, so the
			// labels read 1100 and 2200.
			float d = 0f;
			if(isIndex){
				d = maxVolume / 3f / 100f / 10000f;
			}else{
				d = maxVolume / 3f / 100f;
			}
					
			// h is a sixth of the plot, which is half the volume band. The two labels therefore
			// sit at the middle and at the top of the volume band.
			float h = (plotRect.bottom - plotRect.top) / 6f;
			float volY = plotRect.bottom - 1f * h - 3;
			DrawUtils.drawText(canvas, p, Integer.toString((int) (Math.floor(1f * d))), (int) plotRect.left, (int) volY, DrawUtils.ALIGN_LEFT);
			volY = plotRect.bottom - 2f * h + 6;
			DrawUtils.drawText(canvas, p, Integer.toString((int) (Math.floor(d * 2f))), (int) plotRect.left, (int) volY, DrawUtils.ALIGN_LEFT);
		}
	}

	/**
	 * Outlines plotRect in red with a 1-pixel stroke.
	 */
	public void drawBorder() {
		Paint p = new Paint();
		// 不填充
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.rgb(255, 0, 0));
		p.setStrokeWidth(1);

		RectF r = plotRect;
		canvas.drawRect(r, p);
	}

	public void drawPriceLine() {
		float base = this.prevClose;
		float open = data.body.open;
		float width = plotRect.right - plotRect.left;
		float height = plotRect.bottom - plotRect.top;
		float originX = plotRect.left + 1f;
		// originY is the previous-close level, a third of the way down the plot. A price of
		// maxPrice maps to plotRect.top, and the symmetric minPrice maps to the bottom of the
		// price band.
		float originY = plotRect.top + height / 3f;
		float upperLimitY = plotRect.top + 1f;
		// Line points are clamped to between 1 pixel inside the top and 1 pixel above the
		// price/volume border.
		float lowerLimitY = plotRect.top + (plotRect.bottom - plotRect.top - height / 3f - 1f);
		float price = this.data.minutes.entries[0].price;

		if (price == 0f) {
			price = data.body.open;
		}

		float diff = maxPrice - base;

		if (data.body.high != 0.0f
				|| data.body.open != 0.0) {
			// Example: height 480, top 0, base 10 and maxPrice 10.5 give diff 0.5, so a price of
			// 10.25 maps to y = 160 - 160 * 0.25 / 0.5 = 80.
			float startY = originY - (height / 3f) * (price - base) / diff;

			if (startY < upperLimitY) {
				startY = upperLimitY;
			} else if (startY > lowerLimitY) {
				startY = lowerLimitY;
			}

			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(1.0F);
			float x2 = 0, y2 = 0;

			for (int i = 1; i <= pointCount; i++) {
				// a missing price keeps the last known one
				float current = this.data.minutes.entries[i].price;
				if (current != 0f) {
					price = current;
				}
				// Each minute i gets its own x, so the line spans the full width only when
				// pointCount reaches 241.
				float x1 = originX + (width * i) / 241f - 1f;
				float y1 = originY - (price - base) * ((height / 3f)) / diff;

				if (y1 < upperLimitY) {
					y1 = upperLimitY;
				} else if (y1 > lowerLimitY) {
					Log.v("y2, topbottomlimit", String.format("%.2f, boli", y1, lowerLimitY));
					y1 = lowerLimitY;
				}

				if(i==1){
					// The first segment starts at originX from the opening price. Later segments
					// continue from the previous point, held in x2 and y2.
					canvas.drawLine((int) originX, (int) startY, (int) x1, (int) y1, p);
					String.format("%d, %d, %d, %d: ", (int)originX,(int)startY, (int) x1, (int) y1);
				}else{
					canvas.drawLine((int)x2, (int)y2, (int) x1, (int) y1, p);
					String.format("%d, %d, %d, %d: ", (int)x2, (int)y2, (int) x1, (int) y1);
				}
				
				x2 = x1;
				y2 = y1;
			}
			
			// The average-price line is drawn only for non-index quotes. Its first point uses
			// avgPrice of entry 0, or body.open when that is 0, and a zero average in later
			// entries carries the last known value forward.
			if(!(QuoteSettings.getInstance().copy().index == 9 || QuoteSettings.getInstance().copy().index == 19))
			{
			price = this.data.minutes.entries[0].avgPrice;
			
			if (price == 0f) {
				price = data.body.open;
			}
			
			float ys = originY - (height / 3f) * (price - base) / diff;
			if (ys < upperLimitY) {
				ys = upperLimitY;
			} else if (ys > lowerLimitY) {
				ys = lowerLimitY;
			}

			p.setColor(Color.YELLOW);
			for (int i = 1; i <= pointCount; i++) {
				
				float current = this.data.minutes.entries[i].avgPrice;
				
				if (current != 0f) {
					price = current;
				}
				
				float xe = originX + (width * i) / 241f - 1f;
				float ye = originY - (price - base) * (height / 3f) / diff;
				if (ye < upperLimitY) {
					ye = upperLimitY;
				} else if (ye > lowerLimitY) {
					ye = lowerLimitY;
				}
				
				if(i==1){
					canvas.drawLine(originX, ys, xe, ye, p);
				}else{
					canvas.drawLine(x2, y2, xe, ye, p);
				}
				
				x2 = xe;
				y2 = ye;
			}
			
			}
		} else {
			Paint p = new Paint();
			// 黄色
			p.setColor(Color.YELLOW);
			// 空心
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(1.0F);

			// With open and high both zero, only a flat yellow line at the prevClose level is
			// drawn, as far as pointCount reaches.
			float endX = pointCount * width / 241f + originX - 1f;

			canvas.drawLine((int) originX, (int) originY, (int) endX, (int) originY, p);
		}
	}

	/**
	 * Each bar is a 2-pixel yellow vertical line from the bottom of the plot up to volumes[i] /
	 * maxVolume of the volume band. Example: band 160, volume 500 and maxVolume 1100 give a bar
	 * about 72.7 pixels tall. Minutes with zero volume draw nothing.
	 */
	public void drawVolumeBars() {
		if (this.maxVolume == 0f) {
			/* avoid NaN operation in the following code */
			return;
		}

		Paint p = new Paint();
		p.setColor(Color.YELLOW);
		// 空心
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2.0F);

		float h = (plotRect.bottom - plotRect.top) / 3f; // volume bar height
		float w = plotRect.right - plotRect.left;
		float baseX = plotRect.left;
		float baseY = plotRect.bottom - 1f;
		float upperLimitY = baseY - h - 1f;

		for (int i = 0; i <= pointCount; i++) {
			if(volumes[i]==0){
				continue;
			}
			float cellX = 0f;
			if (i == 0) {
				cellX = baseX;
			} else {
				cellX = baseX + (w / 241f) * i;
			}

			float cellY = baseY - (volumes[i] / maxVolume) * h;

			if (cellY < upperLimitY) {
				cellY = upperLimitY;
			} else if (cellY > baseY) {
				cellY = baseY;
			}
			canvas.drawLine(cellX, cellY, cellX, baseY, p);

		}
	}

	/**
	 * Synchronized with setData. It only stores the point; the crosshair, legend and handleTouch
	 * act on it later.
	 */
	public synchronized void setTouch(float x, float y) {
		this.touchX = x;
		this.touchY = y;
	}

	public float touchX = 0f;
	public float touchY = 0f;
	/**
	 * Set by drawCrosshair on each draw. It stays between 0 and 241 while plotRect has positive
	 * width.
	 */
	public int touchIndex = 0;

	public void drawCrosshair() {
		// This clamps the stored touchX itself, so later reads see the clamped value.
		if (this.touchX < this.plotRect.left) {
			this.touchX = this.plotRect.left;
		} else if (this.touchX > this.plotRect.right) {
			this.touchX = this.plotRect.right;
		}
		// Example: left 0 and width 482 give touchX 241 → floor(242 * 241 / 482) = 121. The right
		// edge gives floor(241.5) = 241, and the left edge gives 0.
		this.touchIndex = (int) Math.floor((this.touchX - this.plotRect.left + 1f)
				* 241f / (this.plotRect.right - this.plotRect.left));

		float topBorderY = this.plotRect.top + 1f;
		float bottomBorderY = this.plotRect.bottom - 1f;
		
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setTextAlign(Paint.Align.LEFT);
		p.setStrokeWidth(1);

		canvas.drawLine(this.touchX, topBorderY, this.touchX, bottomBorderY, p);
	}
	
	/**
	 * Draws a gray dashed path at y 10 from x 0 to 480, with 5-pixel dashes and gaps and a phase
	 * of 1.
	 */
	private void drawDashLine(){
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.GRAY);
		Path path = new Path();
		path.moveTo(0, 10);
		path.lineTo(480, 10);

		p.setPathEffect(new DashPathEffect(new float[] {5, 5, 5, 5}, 1));

		canvas.drawPath(path, p);
	}

	/**
	 * Draws red lines at one third and two thirds of the plot height. The second one marks the
	 * price/volume border.
	 */
	public void drawHorizontalGrid() {
		Paint p = new Paint();
		// 设置画笔颜色
		p.setColor(Color.rgb(255, 0, 0));
		// 不填充
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		float x1 = 1f + plotRect.left;
		float y1 = plotRect.top;
		float x2 = plotRect.right;
		float y2 = plotRect.bottom;

		float h = (plotRect.bottom - plotRect.top);
		float t1 = plotRect.top + h / 3f;
		// 画直线
		canvas.drawLine(x1, t1, x2, t1, p);
		float t2 = plotRect.top + 2f * h / 3f;
		// 画直线
		canvas.drawLine(x1, t2, x2, t2, p);
	}
	
	/**
	 * Draws the outer red rectangle from bounds, inset 2 pixels at top and bottom. It also draws
	 * the band border across the full bounds width and plots grid lines at 1/6, 1/2 and 5/6 of the
	 * height, which are the midpoints of the upper price half, the lower price half and the volume
	 * band. Vertical lines go at 1/4, 1/2 and 3/4 of the width. Example: height 480 gives
	 * horizontal lines at 80, 240, 320 and 400.
	 */
	public void drawGrid() {
		Paint p = new Paint();
		// 设置画笔颜色
		p.setColor(Color.rgb(255, 0, 0));
		// 不填充
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		// 画一个空心的矩形(红色)
		canvas.drawRect(bounds.left, 2f + bounds.top, bounds.right, bounds.bottom - 2f, p);
		// 间隔单位
		float gap2 = ((plotRect.bottom - plotRect.top) / 3) / 2f;
		float x1 = plotRect.left;
		float x2 = plotRect.right - 1f;
		float y1 = plotRect.top;
		float y2 = plotRect.top + (plotRect.bottom - plotRect.top) / 3f * 2f;
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		canvas.drawLine(bounds.left, y2, bounds.right, y2, p);
		p.setStrokeWidth(1);
		int[] row = { 1, 3 };

		for (int rowi = 0; rowi < row.length; rowi++) {
			float v = y1 + (row[rowi] * gap2);
			DrawUtils.drawLine(canvas, p, x1, v, x2, v);
		}
		for (int rowi = 0; rowi < 1; rowi++) {
			float v = y2 + (row[rowi] * gap2);
			DrawUtils.drawLine(canvas, p, x1, v, x2, v);
		}

		float h = (plotRect.right - plotRect.left) / 4f;
		float baseX = plotRect.left;
		for (int i = 0; i < 3; i++) {
			baseX = baseX + h;
			DrawUtils.drawLine(canvas, p, baseX, plotRect.top, baseX, plotRect.bottom);
		}
	}

	/**
	 * Measures text with a fresh Paint that has only its size set.
	 */
	private TextMetrics measureText3(String text, int textSize) {
		Paint p = new Paint();
		p.setTextSize(textSize);
		return DrawUtils.measureText(p, text);
	}
	
	/**
	 * Both are recomputed from the measured text on each drawLegend call. The starting values are
	 * replaced before use.
	 */
	private float legendWidth = 80f;
	private float legendHeight = 210f;
	private float legendY;
	private float legendX;

	/**
	 * The box is 12 widths of "1" wide and one text height per row tall, plus 2. Its color comes
	 * from the header price, while its change row uses prevClose.
	 */
	private void drawLegend(int pidx) {
		if (touchIndex < 0 || touchIndex > 241)
			return;

		Paint rectP = new Paint();
		// 填充
		rectP.setStyle(Paint.Style.FILL);

		// 设置画笔颜色
		rectP.setColor(Color.BLACK);
		rectP.setTextSize(legendTextSize);
		TextMetrics measured = measureText3("1", legendTextSize);
		float unitHeight = measured.height;
		if(isIndex){
			legendWidth = (measured.width * 12);
			legendHeight = (4 * unitHeight + 2);
		}else{
			legendWidth = (measured.width * 12);
			legendHeight = (5 * unitHeight + 2);
		}

		legendY = plotRect.top + legendTopMargin;
		
		// A touch in the right half puts the box at the left edge, and otherwise at the right
		// edge, so the box stays clear of the crosshair.
		if(this.touchIndex>121){
			legendX = plotRect.left + legendSideMargin;
		}else{
			legendX = plotRect.right - legendWidth - legendSideMargin;
		}
		float leftX = legendX;
		float topY = legendY;
		float rightX = leftX + legendWidth;
		float bottomY = topY + legendHeight;
		// An alpha of 200 of 255 leaves the chart faintly visible behind the black box.
		rectP.setAlpha(200);
		RectF rect = new RectF(leftX, topY, rightX, bottomY);
		canvas.drawRect(rect, rectP);

		// 空心矩形
		rectP.setStyle(Paint.Style.STROKE);
		rectP.setStrokeWidth(1);
		rectP.setColor(Color.WHITE);
		canvas.drawRect(rect, rectP);

		// 白色
		rectP.setColor(Color.WHITE);
		rectP.setStrokeWidth(0);
		rectP.setAntiAlias(true);
		float x = leftX + legendPadX; // left text X
		float y = topY + legendPadY;
		Paint textP = new Paint();
		textP.setTextSize(legendTextSize);
		textP.setColor(Color.WHITE);
		textP.setAntiAlias(true);

		if(!isIndex){
			
			DrawUtils.drawText(canvas, textP, stockLabels[0], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, stockLabels[1], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, stockLabels[2], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, stockLabels[3], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, stockLabels[4], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
		}else{
			
			DrawUtils.drawText(canvas, textP, indexLabels[0], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, indexLabels[1], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, indexLabels[2], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
			y = y + 0 + unitHeight;
			DrawUtils.drawText(canvas, textP, indexLabels[3], (int) x, (int) y, DrawUtils.ALIGN_LEFT);
		}

		x = leftX + 35;
		// Values start 4 pixels below the labels and are centered on a point just inside the right
		// edge.
		y = topY + legendPadY + 4;
		
		x = rightX - legendPadX;
		
		int millis = TimeUtils.toMinuteTime(pidx);
		// toMinuteTime gives hours * 100 + minutes, so 935 prints as 09:35.
		int hours = (int) Math.floor(millis / 100);
		int minutes = (int) Math.floor(millis % 100);
		

		if(!isIndex){
			textP.setColor(Color.WHITE);
			DrawUtils.drawText(canvas, textP, String.format("%02d:%02d", hours, minutes), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			y = y + unitHeight + 0;
			// The price is red when at or above the snapshot's previous close, and green below it.
			// Its change row prints "-" when the entry's price is 0.
			if (data.minutes.entries[touchIndex].price - data.header.price >= 0)
				textP.setColor(Color.RED);
			else
				textP.setColor(Color.GREEN);
	
			DrawUtils.drawText(canvas, textP, String.format("%.2f",
					data.minutes.entries[pidx].price), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			y = y + unitHeight + (0);
			DrawUtils.drawText(canvas, textP, String.format("%.2f",
					data.minutes.entries[pidx].avgPrice), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			y = y + unitHeight + (0);
			if (data.minutes.entries[pidx].price == 0) {
				DrawUtils.drawText(canvas, textP, "-", (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			} else {
				DrawUtils.drawText(canvas, textP,
						String.format("%.2f", data.minutes.entries[pidx].price - this.prevClose), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			}
			y = y + unitHeight + (0);
			textP.setColor(Color.YELLOW);
			// Stock volume is shown divided by 100 and index volume by 100 and 10000 (万手), the
			// same divisors that drawAxisLabels uses for its volume scale.
			DrawUtils.drawText(canvas, textP, String.format("%d",
					(long) volumes[pidx] / 100), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
		}else{
			textP.setColor(Color.WHITE);
			DrawUtils.drawText(canvas, textP, String.format("%02d:%02d", hours, minutes), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			y = y + unitHeight + 0;
			if (data.minutes.entries[pidx].price - data.header.price >= 0)
				textP.setColor(Color.RED);
			else
				textP.setColor(Color.GREEN);
	
			DrawUtils.drawText(canvas, textP, String.format("%.2f",
					data.minutes.entries[pidx].price), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			y = y + unitHeight + (0);
			if (data.minutes.entries[pidx].price == 0) {
				DrawUtils.drawText(canvas, textP, "-", (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			} else {
				DrawUtils.drawText(canvas, textP,
						String.format("%.2f", data.minutes.entries[pidx].price - this.prevClose), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
			}
			y = y + unitHeight + (0);
			textP.setColor(Color.YELLOW);
			// Example: an index volume of 35,000,000 prints as 35.
			DrawUtils.drawText(canvas, textP, String.format("%d",
					(long) (volumes[pidx] / 100f / 10000f)), (int) x, (int) y, DrawUtils.ALIGN_CENTER);
		}
	}
	
	/**
	 * Reset on each handleTouch. clickAction is 0 for a miss, 1 after the current code was
	 * removed, and 2 after it was stored.
	 */
	private boolean clicked = false;
	private byte clickAction=0;
	public boolean isClicked(){
		return this.clicked;
	}
	public byte getClickAction(){
		return this.clickAction;
	}
	
	/**
	 * The hit test uses touchX and touchY from setTouch and the touchRect from the last draw, not
	 * x and y. setTouch and draw must therefore come first.
	 */
	public void handleTouch(float x, float y){
		clicked = false;
		clickAction=0;
		if(!isTouched()){
			return;
		}
		if(QuoteSettings.getInstance().hasStock()){
			this.queryState();
			this.clickAction=1;
		}else{
			this.submitOrder();
			this.clickAction=2;
		}
		this.clicked = true;
	}
	
	/**
	 * Both move and up events are accepted and ignored.
	 */
	public void onTouchMove(float x, float y){
		return;
	}
	
	public void onTouchUp(float x, float y){
		return;
	}
}
