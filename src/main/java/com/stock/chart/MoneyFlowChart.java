/*
 * Draws a four-band money-flow panel for one stock onto the inherited canvas, inside bounds.
 * draw() reads three byte buffers from QuoteSettings into todayFlow, flowChange and flow30Days,
 * and splits bounds into four stacked bands. It then outlines the frame and the band separators
 * and stops there for index markets. Otherwise it fills the bands with a today summary, a
 * multi-day table, a trend line and a three-bar category chart. Every draw method reads the band
 * rectangles and titleTextSize that layoutRects sets, so layoutRects has to run first. Values
 * above zero are drawn red, and values at or below zero are drawn green.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.Log;

import com.b.c.stock.DataType;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.Curve;
import com.b.c.stock.model.PathList;
import com.b.c.stock.model.Sample;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

public class MoneyFlowChart extends ChartView {

	// data source
	private byte[] rawData = null;

	/**
	 * Holds the trend samples with their count, plus the 3, 5, 10 and 20 day values for each
	 * holder class; drawTrend and drawMultiDay both read it.
	 */
	private Curve flowChange = new Curve();
	/**
	 * Holds three class shares that drawCategory treats as percentages, dividing each by 100 to
	 * get a bar's height fraction.
	 */
	private PathList flow30Days = new PathList();
	/**
	 * Holds the trade date, the net inflow and three class shares drawn by drawTodaySummary.
	 */
	private Sample todayFlow = new Sample();

	// layout data

	private RectF todayRect = new RectF();
	/**
	 * layoutRects recomputes these bands from bounds on every call; each band's top sits one pixel
	 * below the bottom of the band above it.
	 */
	private RectF trendRect = new RectF();
	private RectF multiDayRect = new RectF();
	private RectF categoryRect = new RectF();

	/**
	 * Inset of the outer frame from each edge of bounds. It is separate from the frame paint's own
	 * stroke width.
	 */
	private int strokeWidth = 2;
	// 基础字体大小 - 计算屏幕分辨率用的
	private int baseTextSize = 15;
	// 标题大小
	private int titleTextSize = 15;
	// 2560 像素屏幕的标题偏移
	private float titleOffset = 6f;
	// 标题位置间隔
	private float titleGap = 30f;
	// 标题内容陷入的空间
	private float labelIndent = 30f;

	/**
	 * 图形数据加载
	 */
	public boolean loadData() {
		// 最新持仓变化加载
		rawData = QuoteSettings.getInstance().getCurrent(
				DataType.MONEYFLOWSTOCK_TODAY);
		// Each of the three loads stops at the first missing buffer and returns false. Any
		// structure already read keeps its new contents, and the later ones keep what they held
		// before.
		if (rawData == null) {
			return false;
		}
		Sample.readFrom(todayFlow, rawData, 0);

		// 连续资金情况加载
		rawData = QuoteSettings.getInstance().getCurrent(
				DataType.MONEYFLOWSTOCK_DATACHANGE);
		if (rawData == null) {
			return false;
		}
		// rawData is reused for every buffer, so after a full load it refers to the 30-day data.
		Curve.readFrom(flowChange, rawData, 0);

		// 30天数据加载
		rawData = QuoteSettings.getInstance().getCurrent(
				DataType.MONEYFLOWSTOCK_30DATA);
		if (rawData == null) {
			return false;
		}
		PathList.readFrom(flow30Days, rawData, 0);
		return true;
	}

	/**
	 * Four equal bands of a quarter height each, with a one-pixel inset on left and right.
	 * Example: bounds top 0 and bottom 800 give height4 200, so the bands span 0 to 200, 201 to
	 * 400, 401 to 600, and 601 to 799.
	 */
	private void layoutRects() {
		// 计算图形尺寸等分
		float height = bounds.bottom - bounds.top;
		float width = bounds.right - bounds.left;
		float left = bounds.left + 1;
		float right = bounds.right - 1;

		float height4 = height * 1.0f / 4;
		// 最新持仓变化
		todayRect.left = left;
		todayRect.right = right;
		todayRect.top = bounds.top;
		todayRect.bottom = bounds.top + height4;

		// 最近30个交易日
		trendRect.left = left;
		trendRect.right = right;
		trendRect.top = todayRect.bottom + 1;
		trendRect.bottom = trendRect.top + height4 - 1;

		// 多日持仓变化
		multiDayRect.left = left;
		multiDayRect.right = right;
		multiDayRect.top = trendRect.bottom + 1;
		multiDayRect.bottom = multiDayRect.top + height4 - 1;

		// 持仓变化分类分析
		categoryRect.left = left;
		categoryRect.right = right;
		categoryRect.top = multiDayRect.bottom + 1;
		categoryRect.bottom = bounds.bottom - 1;

		int wpx = viewport.getWidthPixels();
		if (wpx != -1) {
			// Scales the title size with screen width in integer math, multiplying before
			// dividing: a width of 1080 gives 15*1080/480 = 33 after truncating 33.75. A width of
			// -1 leaves the size from the previous call, initially 15.
			titleTextSize = baseTextSize * wpx / 480;
		}
		Log.i("tag ================ ",
				String.format("wpx=%d, titlesize=%d", wpx, titleTextSize));
		viewport.getHeightPixels();

	}

	/**
	 * Draws a red outline inset by strokeWidth with a 2-pixel stroke. Then it draws three
	 * full-width 1-pixel lines at the bottoms of the first three bands.
	 */
	private void drawFrame() {

		Paint paint = new Paint();
		paint.setColor(Color.rgb(255, 0, 0));
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);

		canvas.drawRect(bounds.left + (strokeWidth), bounds.top + (strokeWidth),
				bounds.right - (strokeWidth), bounds.bottom - (strokeWidth),
				paint);

		paint.setStrokeWidth(1);

		canvas.drawLine(bounds.left, todayRect.bottom, bounds.right,
				todayRect.bottom, paint);

		canvas.drawLine(bounds.left, trendRect.bottom, bounds.right,
				trendRect.bottom, paint);

		canvas.drawLine(bounds.left, multiDayRect.bottom, bounds.right,
				multiDayRect.bottom, paint);

	}

	// 最新持仓数据变化
	private void drawTodaySummary() {

		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(titleTextSize);
		paint.setAntiAlias(true);

		paint.setColor(Color.YELLOW);

		// Title baseline sits titleGap below the band top. On screens exactly 2560 pixels tall,
		// every band's title moves down by titleOffset.
		float y = todayRect.top + titleGap;

		// 2560 像素屏幕标题下移
		if (viewport.getHeightPixels() == 2560) {
			y = y + titleOffset;
		}

		// 标题
		canvas.drawText("最新持仓变化", todayRect.left + (labelIndent / 2), y, paint);

		// The trade date is read as yyyyMMdd. Values below 20120000 count as no data, and only the
		// title is drawn.
		if (todayFlow.tradeDate >= 20120000) {

			String label = "";

			if (todayFlow.netInflow >= 0) {
			}

			int wText = 0;
			TextMetrics tm = DrawUtils.measureText(paint, "今日");
			// gay is the vertical gap left after four text rows and titleGap, split three ways.
			// Example: band height 200, text height 20, titleGap 30 give (200-80-30)/3 = 30.
			float gay = (todayRect.height() - tm.height * 4 - titleGap) / 3;

			// tradeDate/10000 gives the year digits, %10000/100 the month and %100 the day.
			int year = todayFlow.tradeDate / 10000;
			int month = todayFlow.tradeDate % 10000 / 100;
			int day = todayFlow.tradeDate % 100;

			// Each following row sits one text height plus one gap below the row before it.
			y = y + (tm.height + gay);

			// 今日时间内容
			label = String.format("交易日期：%d年%d月%d日,  资金净流入(万): %.2f", year, month, day,
					todayFlow.netInflow / 10000f);
			// netInflow is shown divided by 10000, matching the 万 unit in the label.
			canvas.drawText(label, todayRect.left + labelIndent, y, paint);

			// 第一行标题内容
			float titleY = tm.height + gay + y;
			// titleY is the row of column headers; y then moves one more row down and becomes the
			// row of values.
			canvas.drawText("分类", todayRect.left + labelIndent, titleY, paint);

			// 第二行:标题
			y = tm.height + titleY + gay;
			canvas.drawText("仓位", todayRect.left + labelIndent, y, paint);

			// Column pitch is measured from a fixed twelve-digit string, so column k starts at
			// labelIndent + k*wText whatever the values are.
			wText = DrawUtils.measureText(paint, "123456789012").width;

			// 标题
			paint.setColor(Color.YELLOW);
			canvas.drawText("散户", todayRect.left + labelIndent + wText, titleY, paint);
			label = String.format("%.4f%%", todayFlow.retailShare);
			paint.setColor(todayFlow.retailShare > 0 ? Color.RED : Color.GREEN);
			// Each value starts 12 pixels left of its header.
			canvas.drawText(label, todayRect.left + labelIndent + wText - 12, y,
					paint);

			// 标题
			paint.setColor(Color.YELLOW);
			canvas.drawText("大户", todayRect.left + labelIndent + wText * 2, titleY, paint);
			label = String.format("%.4f%%", todayFlow.bigHolderShare);
			paint.setColor(todayFlow.bigHolderShare > 0 ? Color.RED : Color.GREEN);
			canvas.drawText(label, todayRect.left + labelIndent + wText * 2 - 12,
					y, paint);

			// 标题
			paint.setColor(Color.YELLOW);
			canvas.drawText("主力", todayRect.left + labelIndent + wText * 3, titleY, paint);
			label = String.format("%.4f%%", todayFlow.mainForceShare);
			paint.setColor(todayFlow.mainForceShare > 0 ? Color.RED : Color.GREEN);
			canvas.drawText(label, todayRect.left + labelIndent + wText * 3 - 12,
					y, paint);
		}
	}

	private void drawTrend() {
		// 计算绘图区域
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(titleTextSize);
		paint.setAntiAlias(true);
		float y = trendRect.top + titleGap;
		// 2560 像素屏幕标题下移
		if (viewport.getHeightPixels() == 2560) {
			y = y + titleOffset;
		}

		// 标题
		canvas.drawText("最近30个交易日资金流向分析", trendRect.left + (labelIndent / 2), y,
				paint);

		// With no samples, only the title is drawn.
		if (flowChange.samples == null || flowChange.samples.length <= 0) {
			return;
		}

		// 绘图
		// 1.计算绘图区域
		int len = flowChange.count;

		// 求最大振幅
		float maxAmp = 0;
		// maxAmp is the largest absolute sample; every point is scaled against it so that the
		// extreme value reaches the top or bottom guide.
		for (int i = 0; i < len; ++i) {

			maxAmp = (Math.abs(flowChange.samples[i]) > maxAmp) ? Math
					.abs(flowChange.samples[i]) : maxAmp;
		}
		// All-zero samples use a unit amplitude, so the flat zero line is drawn.
		if (maxAmp == 0) {
			maxAmp = 1;
		}

		// 获取标题高度
		TextMetrics tm = DrawUtils.measureText(paint, "今日");

		// Plot area starts one text height below the title baseline and runs to the band bottom.
		RectF rect = new RectF();
		rect.left = trendRect.left;
		rect.right = trendRect.right;
		rect.top = y + tm.height;
		rect.bottom = trendRect.bottom;

		// h is the half height. Guides are drawn at the top, the quarter, the middle and three
		// quarters of the plot.
		float h = rect.height() / 2;

		// 画水平线
		Paint pt = new Paint();
		pt.setColor(Color.rgb(255, 0, 0));
		pt.setStyle(Style.STROKE);
		pt.setStrokeWidth(1);

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top, rect.right - 1,
				rect.top);

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top + h, rect.right - 1,
				rect.top + h); // 中

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top + h / 2, rect.right
				- 1, rect.top + h / 2); // 上

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top + h + h / 2,
				rect.right - 1, rect.top + h + h / 2); // 下

		float xTmp = rect.left + 1;
		float yTmp = 0;

		// Spreads the len points across the full width from left+1. Example: width 290 and len 30
		// give 10 pixels per step.
		float xUnit = rect.width() / (len - 1);

		Paint paint2 = new Paint();
		paint2.setStyle(Style.STROKE);
		paint2.setStrokeWidth(1);
		paint2.setColor(Color.YELLOW);
		// 当前点的横坐标，首段从起点连到起点
		float x1 = xTmp;
		// 绘制30个数据
		for (int i = 0; i < len; ++i) {
			float h0 = Math.abs(flowChange.samples[i]);
			float y1 = 0;

			// Positive samples rise above the midline and others fall below it. Example: h 80,
			// maxAmp 5 and a sample of -2.5 give y = top + 80 + 40.
			if (flowChange.samples[i] > 0) {
				y1 = rect.top + h - (h0 * h / maxAmp);
			} else {
				y1 = rect.top + h + (h0 * h / maxAmp);
			}

			// x1 starts equal to xTmp and yTmp is set to the first point, so the first segment has
			// zero length and the line begins at point 0.
			if (i == 0) {
				yTmp = y1;
			}

			// 画线

			canvas.drawLine(xTmp, yTmp, x1, y1, paint2);

			// Carries the current point forward as the start of the next segment.
			yTmp = y1;
			xTmp = x1;
			x1 = x1 + xUnit;
		}

	}

	/**
	 * Draws a table with a row-label column and four period columns (3, 5, 10 and 20 days), each
	 * column holding three class values under a header row.
	 */
	private void drawMultiDay() {
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(titleTextSize);
		paint.setAntiAlias(true);

		// draw title
		float y = multiDayRect.top + titleGap;
		if (viewport.getHeightPixels() == 2560) {
			y = y + titleOffset;
		}
		canvas.drawText("多日持仓变化", multiDayRect.left + (labelIndent / 2), y, paint);

		TextMetrics tm = DrawUtils.measureText(paint, "今日");
		// Five text rows share the band with titleGap, leaving four equal gaps between rows.
		float gay = (multiDayRect.height() - tm.height * 5 - titleGap) / 4;

		y = tm.height + gay + y;

		// Column pitch is the band width minus five header widths, divided by four. Column k
		// starts at labelIndent + k*wText; for example, width 400 and header width 30 give 62.5.
		float wText = (multiDayRect.width() - tm.width * 5) / 4;

		// 第一行 分类
		canvas.drawText("分类", multiDayRect.left + labelIndent, y, paint);
		// 第2行 散户
		canvas.drawText("散户", multiDayRect.left + labelIndent, y + tm.height
				+ gay, paint);
		// 第3行 大户
		canvas.drawText("大户", multiDayRect.left + labelIndent, y + tm.height * 2
				+ gay * 2, paint);
		// 第4行，主力
		canvas.drawText("主力", multiDayRect.left + labelIndent, y + tm.height * 3
				+ gay * 3, paint);

		// 3日
		canvas.drawText("3日", multiDayRect.left + labelIndent + wText, y, paint);
		// 散户
		String label = String.format("%.3f", flowChange.retail3Day);
		// Values are drawn with three decimals and colored by sign; the 3-day header is drawn
		// yellow only because the paint still holds its initial color.
		paint.setColor(flowChange.retail3Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left + labelIndent + wText, y
				+ tm.height + gay, paint);
		// 大户
		label = String.format("%.3f", flowChange.bigHolder3Day);
		paint.setColor(flowChange.bigHolder3Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText, y + tm.height * 2 + gay * 2,
				paint);
		// 主力
		label = String.format("%.3f", flowChange.mainForce3Day);
		paint.setColor(flowChange.mainForce3Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText, y + tm.height * 3 + gay * 3,
				paint);

		// 5日
		paint.setColor(Color.YELLOW);
		canvas.drawText("5日", multiDayRect.left + labelIndent + wText * 2, y, paint);
		// 散户
		label = String.format("%.3f", flowChange.retail5Day);
		paint.setColor(flowChange.retail5Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 2, y + tm.height + gay, paint);
		// 大户
		label = String.format("%.3f", flowChange.bigHolder5Day);
		paint.setColor(flowChange.bigHolder5Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 2, y + tm.height * 2
				+ gay * 2, paint);
		// 主力
		label = String.format("%.3f", flowChange.mainForce5Day);
		paint.setColor(flowChange.mainForce5Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 2, y + tm.height * 3
				+ gay * 3, paint);
		// 10日
		paint.setColor(Color.YELLOW);
		canvas.drawText("10日", multiDayRect.left + labelIndent + wText * 3, y, paint);
		// 散户
		label = String.format("%.3f", flowChange.retail10Day);
		paint.setColor(flowChange.retail10Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 3, y + tm.height + gay, paint);
		// 大户
		label = String.format("%.3f", flowChange.bigHolder10Day);
		paint.setColor(flowChange.bigHolder10Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 3, y + tm.height * 2
				+ gay * 2, paint);
		// 主力
		label = String.format("%.3f", flowChange.mainForce10Day);
		paint.setColor(flowChange.mainForce10Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 3, y + tm.height * 3
				+ gay * 3, paint);

		// 20日
		paint.setColor(Color.YELLOW);
		canvas.drawText("20日", multiDayRect.left + labelIndent + wText * 4, y, paint);
		// 散户
		label = String.format("%.3f", flowChange.retail20Day);
		paint.setColor(flowChange.retail20Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 4, y + tm.height + gay, paint);
		// 大户
		label = String.format("%.3f", flowChange.bigHolder20Day);
		paint.setColor(flowChange.bigHolder20Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 4, y + tm.height * 2
				+ gay * 2, paint);
		// 主力
		label = String.format("%.3f", flowChange.mainForce20Day);
		paint.setColor(flowChange.mainForce20Day > 0 ? Color.RED : Color.GREEN);
		canvas.drawText(label, multiDayRect.left
				+ labelIndent
				+ wText * 4, y + tm.height * 3
				+ gay * 3, paint);

	}

	/**
	 * Draws three vertical bars, one per holder class, with each height taken as a percentage of
	 * the plot height.
	 */
	private void drawCategory() {
		// 计算绘图区域
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(titleTextSize);
		paint.setAntiAlias(true);
		float y = categoryRect.top + titleGap;

		// 2560 像素屏幕标题下移
		if (viewport.getHeightPixels() == 2560) {
			y = y + titleOffset;
		}
		// 标题
		canvas.drawText("分类持仓变化",
				categoryRect.left + (labelIndent / 2), y, paint);

		// When all three shares are zero, only the title is drawn.
		if (flow30Days.retailShare == 0 && flow30Days.bigHolderShare == 0
				&& flow30Days.mainForceShare == 0) {
			return;
		}

		TextMetrics tm = DrawUtils.measureText(paint, "今日");

		// 2.计算绘图区域
		RectF rect = new RectF();
		// Plot rect is inset labelIndent on the sides and labelIndent plus one text height from
		// the top, and ends 10 pixels above the band bottom.
		rect.left = categoryRect.left + labelIndent;
		rect.right = categoryRect.right - labelIndent;
		rect.top = categoryRect.top + labelIndent + tm.height;
		rect.bottom = categoryRect.bottom - 10;

		// 画水平线
		Paint pt = new Paint();
		pt.setColor(Color.rgb(255, 0, 0));
		pt.setStyle(Style.STROKE);
		pt.setStrokeWidth(1);

		// 画坐标轴
		canvas
				.drawLine(rect.left, rect.top, rect.left, rect.bottom,
						pt);
		canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, pt);

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top, rect.right,
				rect.top);

		DrawUtils.drawLine(canvas, pt, rect.left, rect.top + (rect.height() / 2),
				rect.right, rect.top + (rect.height() / 2)); // 中心线

		// 计算一个边距
		float blankWidth = 20;
		// Bar centers sit at one, two and three xGap from rect.left, and each bar is blankWidth
		// wide. Example: width 360 gives (360-60)/3 = 100, so centers fall at 100, 200 and 300.
		float xGap = (rect.width() - blankWidth * 3) / 3;
		float xTmp = rect.left + xGap;
		float yTmp = 0;

		// 散户图形
		yTmp = rect.bottom - ((flow30Days.retailShare / 100) * rect.height());
		// One rectangle object is reused for all three bars; only its fields change between them.
		RectF recF0 = new RectF();

		recF0.left = xTmp - (blankWidth / 2);
		recF0.right = xTmp + (blankWidth / 2);
		recF0.top = yTmp;
		recF0.bottom = rect.bottom;

		pt.setColor(Color.rgb(255, 0, 128));
		// FILL stays set on pt for the two later bars, so only their colors change.
		pt.setStyle(Style.FILL);
		canvas.drawRect(recF0, pt);

		// 绘制文本

		String label = String.format("%.2f%%", flow30Days.retailShare);

		// On 2560-pixel-tall screens the class name sits 40 pixels above the plot bottom,
		// otherwise 20. It is shifted 10 pixels left of the bar's left edge.
		if (viewport.getHeightPixels() == 2560) {
			DrawUtils.drawText(canvas, paint, "散户", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 40),
					DrawUtils.ALIGN_LEFT);

		} else {
			DrawUtils.drawText(canvas, paint, "散户", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 20),
					DrawUtils.ALIGN_LEFT);

		}

		// The percentage label sits 30 pixels above the bar top, aligned with the bar's left edge.
		DrawUtils.drawText(canvas, paint, label, (int) (xTmp
				- (blankWidth / 2)), (int) recF0.top - 30,
				DrawUtils.ALIGN_LEFT);

		// 大户图形
		xTmp = xTmp + xGap;
		yTmp = rect.bottom - ((flow30Days.bigHolderShare / 100) * rect.height());
		recF0.left = xTmp - (blankWidth / 2);
		recF0.right = xTmp + (blankWidth / 2);
		recF0.top = yTmp;
		recF0.bottom = rect.bottom;

		pt.setColor(Color.BLUE);
		canvas.drawRect(recF0, pt);

		label = String.format("%.2f%%", flow30Days.bigHolderShare);
		if (viewport.getHeightPixels() == 2560) {
			DrawUtils.drawText(canvas, paint, "大户", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 40),
					DrawUtils.ALIGN_LEFT);

		} else {
			DrawUtils.drawText(canvas, paint, "大户", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 20),
					DrawUtils.ALIGN_LEFT);

		}
		DrawUtils.drawText(canvas, paint, label, (int) (xTmp
				- (blankWidth / 2)), (int) recF0.top - 30,
				DrawUtils.ALIGN_LEFT);

		// 主力图形
		xTmp = xTmp + xGap;
		yTmp = rect.bottom - ((flow30Days.mainForceShare / 100) * rect.height());
		recF0.left = xTmp - (blankWidth / 2);
		recF0.right = xTmp + (blankWidth / 2);
		recF0.top = yTmp;
		recF0.bottom = rect.bottom;

		pt.setColor(Color.rgb(255, 128, 0));
		canvas.drawRect(recF0, pt);

		label = String.format("%.2f%%", flow30Days.mainForceShare);
		if (viewport.getHeightPixels() == 2560) {
			DrawUtils.drawText(canvas, paint, "主力", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 40),
					DrawUtils.ALIGN_LEFT);

		} else {
			DrawUtils.drawText(canvas, paint, "主力", (int) (xTmp
					- (blankWidth / 2) - 10), (int) (rect.bottom - 20),
					DrawUtils.ALIGN_LEFT);

		}
		DrawUtils.drawText(canvas, paint, label, (int) (xTmp
				- (blankWidth / 2)), (int) recF0.top - 30,
				DrawUtils.ALIGN_LEFT);

	}

	public void draw() {

		loadData();
		// Layout runs before any drawing, because every draw method reads the band rectangles and
		// titleTextSize.
		this.layoutRects();
		this.drawFrame();

		// Index markets get only the frame and separators, with no band contents.
		if (QuoteSettings.getInstance().isIndexMarket()) {
			return;
		}

		this.drawTodaySummary();
		this.drawMultiDay();
		this.drawTrend();
		this.drawCategory();
	}

}
