/*
 * Draws a price-distribution chart from a byte record fetched from QuoteSettings and parsed into a
 * QuoteHeader. The right-hand plot gets one horizontal bar per price step, the left legend gets
 * four zone panels that point at their zones, and the lower area gets a cost-price box with advice
 * text. draw() runs the sequence: it reloads and parses the data, lays out the three regions and
 * paints the frame. Unless the market is an index market, it then calls drawCurve, drawPanels and
 * drawInputBox in that order; drawCurve must come first because it rebuilds the points array whose
 * rows the panels read. The touch and cost-price setters only store state, and the next draw()
 * shows their effect.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.b.c.stock.DataType;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.QuoteHeader;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

import java.util.Vector;

/**
 * canvas, bounds and viewport are not declared here and come from ChartView; every drawing step
 * reads them.
 */
public class CostChart extends ChartView {

	/**
	 * Raw record from the last fetch; it is overwritten on each draw and is null when no record is
	 * current.
	 */
	private byte[] costData;
	/**
	 * Reused across draws and filled in place by QuoteHeader.parse. When no record is found the
	 * previous values stay and are drawn again.
	 */
	private QuoteHeader model = new QuoteHeader();

	private RectF legendRect = new RectF();// 图例
	private RectF plotRect = new RectF(); // 绘图
	private RectF infoRect = new RectF(); // 提示消息
	/**
	 * Pixel inset used by layoutRects and drawPanels.
	 */
	private int padding = 2;

	/**
	 * The label and title sizes are only defaults; layoutRects overwrites both from the viewport
	 * width.
	 */
	private int labelTextSize = 15;
	private int titleTextSize = 18;
	
	private int infoTextSize = 16;

	// 数据转换为实际显示数据的比例
	private float priceScale = 100;

	// 添加输入数据界面
	private float costPrice = -1;

	/**
	 * Cost-price box as placed by the last drawInputBox. Before the first call it is an empty
	 * rectangle, so containsInputBox reports no hit.
	 */
	private RectF inputRect = new RectF();

	// 十字线看价格和现量
	private float touchX = -1;
	/**
	 * touchX and touchY hold the last touch inside the plot, or -1 for both when there is none.
	 * drawCurve draws the crosshair only when neither is -1.
	 */
	private float touchY = -1;

	/**
	 * Parses the current COST record from offset 0 into model and returns false without touching
	 * model when there is no record; draw() ignores the result.
	 */
	private boolean loadCostData() {
		costData = QuoteSettings.getInstance().getCurrent(DataType.COST);

		if (costData != null) {
			QuoteHeader.parse(model, costData, 0);

			return true;
		} else
			return false;
	}

	/**
	 * True under the same condition (count zero or negative) that makes drawCurve, drawPanels and
	 * drawInputBox return early.
	 */
	public boolean isEmpty() {
		if (model.count <= 0)
			return true;
		else
			return false;
	}

	private void layoutRects() {
		// The legend takes the left half and the plot the right half; t splits the
		// height in half, leaving the lower half for the info area.
		float w = bounds.width() / 2; // 各绘图的宽度

		float t = bounds.top + bounds.height() / 2; // 上下两个绘图之间的y坐标

		legendRect.left = bounds.left + padding + 1;
		legendRect.right = bounds.left + padding + 1 + w - 1;
		legendRect.top = bounds.top + padding + 1;
		legendRect.bottom = t - 1;
		plotRect.left = bounds.left + 1 + w;
		// The plot stops 50 px short of the right edge, which leaves a column for the price labels
		// that drawCurve writes starting at plotRect.right.
		plotRect.right = bounds.right - padding - 50;
		plotRect.top = bounds.top + padding + 1;
		plotRect.bottom = t - 1;
		infoRect.left = bounds.left + padding + 1;
		infoRect.right = bounds.right - padding - 1;
		infoRect.top = t;
		infoRect.bottom = bounds.bottom - padding - 1;
		
		// Both text sizes scale linearly with the viewport width, from 15 px at a width of 480,
		// using integer arithmetic: 720 gives 720*15/480 = 22. A width of -1 keeps the previous
		// sizes.
		int lang = viewport.getWidthPixels();
		if (lang != -1){
			labelTextSize = lang*15/480;
			titleTextSize = labelTextSize; 
			
		}

	}

	/**
	 * costPrice is -1 until set, and -1 means no cost price: drawInputBox then shows 0.00 and
	 * passes costIndex -1 to buildAdvice. setPurchasePrice writes the same field.
	 */
	public void setCostPrice(float costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * Draws a 2-pixel red outline inset by 2, fills the legend and info areas pale and the plot
	 * black. It runs before the other steps so their output lands on top of these fills.
	 */
	private void drawFrame() {
		Paint p = new Paint();

		p.setColor(Color.rgb(0xff, 0, 0));
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		canvas.drawRect(bounds.left + 2, bounds.top + 2, bounds.right - 2,
				bounds.bottom - 2, p);

		p.setColor(Color.rgb(0xff, 0xff, 0xeb));
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(legendRect, p);

		p.setColor(Color.BLACK);
		canvas.drawRect(plotRect, p);

		p.setColor(Color.rgb(0xff, 0xff, 0xeb));
		canvas.drawRect(infoRect, p);
	}

	private void drawEmpty() {
	}

	/**
	 * Sums samples over the inclusive range start..end, but the loop ends at count-2, so the last
	 * step is never counted. A negative bound, or start greater than end, gives 0. With samples
	 * 5,3,2 and range 1..5 this returns 3, while sumShares returns 5.
	 */
	private float sumSharesBelow(int start, int end) {
		float sum = 0;

		if (start < 0 || end < 0)
			return sum;

		for (int i = 0; i < model.count - 1; i++) {
			if (i >= start && i <= end)
				sum += model.samples[i];
		}

		return sum;
	}

	/**
	 * Maps a step index to a price: model.high is the base in scaled units and each index adds one
	 * unit. High 1000 and pos 25 give 1025/100 = 10.25; a negative index gives 0. indexAt inverts
	 * this.
	 */
	private float priceAt(int pos) {
		if (pos >= 0) {
			return (model.high + pos) / priceScale;
		} else
			return 0;
	}

	/**
	 * Sums samples over start..end clipped to 0..count-1 inclusive. A negative bound, or start
	 * greater than end, gives 0.
	 */
	private float sumShares(int start, int end) {
		float sum = 0;

		if (start < 0 || end < 0)
			return sum;

		for (int i = 0; i < model.count; i++) {
			if (i >= start && i <= end)
				sum += model.samples[i];
		}

		return sum;
	}

	/**
	 * Weights each sample in the clipped range by its priceAt price and divides the total by 100
	 * before it is shown with the 万元 label. One sample of 10 at 10.00 gives 10*10.00/100 = 1.00.
	 * Negative bounds give 0, so buildAdvice's positive-denominator check then skips the ratio
	 * sentences.
	 */
	private float amountBetween(int start, int end) {
		float sum = 0;

		if (start < 0 || end < 0)
			return sum;

		for (int i = 0; i < model.count; i++) {
			if (i >= start && i <= end)
				sum += model.samples[i] * priceAt(i);
		}

		return sum / 100;
	}

	/**
	 * Draws four stacked panels in the legend. Each panel uses a pair of model fields as inclusive
	 * step indices: limitUp/limitDown, amount/prevClose, status/market and lotSize/reserved. A
	 * negative index greys the panel and prints dashes, while a negative plot row for either end
	 * prints dashes only. Otherwise a connector with an arrowhead runs to the legend's right edge
	 * at the pair's midpoint row, followed by range, share and amount lines. Finally it marks
	 * model.low's row. It reads points, so drawCurve must run first.
	 */
	private void drawPanels() {
		if (model.count <= 0)
			return;

		int drawFlag = 1;

		if (model.limitUp < 0 || model.limitDown < 0) {
			drawFlag = -1;
		}

		Paint p = new Paint();
		Paint p1 = new Paint();
		Paint p2 = new Paint();

		int color = Color.rgb(0x99, 0x99, 0x99);
		if (drawFlag != -1)
			color = Color.rgb(0, 0xcc, 0);
		int txtColor2 = Color.rgb(0xcc, 0xcc, 0xcc);

		int color2 = txtColor2;
		int txtColor = Color.WHITE;

		if (model.limitDown < 0 || model.limitUp < 0) {
			color2 = Color.rgb(0xcc, 0xcc, 0xcc);
			txtColor = Color.rgb(0x99, 0x99, 0x99);
		} else {
			color2 = Color.rgb(0, 0xcc, 0);
			txtColor = Color.BLACK;
		}

		// 左上为第一块信息
		float h = (legendRect.height() - 10 * 5) / 4;
		// h gives the four panels equal heights after five 10-pixel gaps: above the first, between
		// panels, and below the last. A legend 250 px tall gives (250-50)/4 = 50.
		RectF rect = new RectF();

		RectF titleRect = new RectF();

		rect.left = legendRect.left + padding + 10;
		rect.right = legendRect.right - 30;
		rect.top = legendRect.top + 10;
		rect.bottom = rect.top + h;

		titleRect.left = rect.left + 1;
		titleRect.right = rect.right - 1;
		titleRect.top = rect.top + 1;
		// The title strip has a fixed height of 30 px and sits 1 px inside the panel outline.
		titleRect.bottom = titleRect.top + 30;

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, p);

		p.setStyle(Paint.Style.FILL);
		p.setColor(color2);
		canvas.drawRect(titleRect, p);

		p2.setColor(Color.BLACK);
		p2.setTextSize(titleTextSize);
		p2.setAntiAlias(true);
		String title = "主力第二高抛区";
		// adjx and adjy centre the title in the strip using p2's metrics, where p2 has the same
		// size as the p1 that draws it. adjy adds 2 px to the font height before centring.
		float adjx = (titleRect.width() - p2.measureText(title)) / 2;
		Paint.FontMetrics fm = p2.getFontMetrics();
		float adjy = (titleRect.height() - ((int) Math.ceil(fm.descent
				- fm.ascent) + 2)) / 2;

		p1.setColor(txtColor);
		p1.setTextSize(titleTextSize);
		p1.setAntiAlias(true);

		// 文字基线不超出titleRect的下边

		float tmpAdjy = titleRect.bottom - adjy - 3;

		// Caps the baseline at the strip's bottom edge: when adjy is -3 or less, the baseline
		// would reach or pass the bottom and is pulled back to 3 px above it.
		if (tmpAdjy >= titleRect.bottom)
			tmpAdjy = titleRect.bottom - 3;

		canvas.drawText(title, titleRect.left + adjx, tmpAdjy, p1);
		String ss = "";
		int posy = 0;

		p1.setColor(txtColor);
		p1.setTextSize(labelTextSize);
		p1.setAntiAlias(true);
		fm = p1.getFontMetrics();
		// posy is one line height, the font height rounded up plus 2. The three text lines sit 1,
		// 2 and 3 posy below the strip.
		posy = (int) Math.ceil(fm.descent - fm.ascent) + 2;

		Path path = new Path();
		// One Paint draws the connectors and arrowheads for all four panels and is recoloured for
		// each.
		Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
		pp.setAntiAlias(true);
		pp.setColor(color2);

		if (model.limitDown < 0 || model.limitUp < 0) {
			ss = "[ -- 元 至 -- 元]";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy, p1);

			ss = "套牢: -- 手";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2 * posy,
					p1);

			ss = "金额: -- 万元";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3 * posy,
					p1);

		} else {
			float upperY = points[model.limitUp].y;
			float lowerY = points[model.limitDown].y;

			if (upperY < 0 || lowerY < 0) {
				ss = "[ -- 元 至 -- 元]";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = "套牢: -- 手";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				ss = "金额: -- 万元";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			} else {

				// The connector aims at the midpoint between the rows of the zone's two ends; rows
				// 300 and 260 give 280.
				float y = lowerY + (upperY - lowerY) / 2;
				float adjxx;
				// This first panel's elbow sits at 4/5 of the gap between the title strip and the
				// legend edge. The later panels use 3/5, 2/5 and 1/5, so their vertical segments
				// do not overlap.
				adjxx = (legendRect.right - titleRect.right) / 5 * 4;

				// When y is above the panel's bottom edge, a single horizontal line is drawn and
				// the arrowhead base moves to the gap's midpoint. Otherwise the connector goes
				// right from the strip's middle, vertically to y, then right to the edge.
				if (rect.bottom > y) // 矩形的下边线在折线下边
				{
					adjxx = (legendRect.right - titleRect.right) / 2;
					canvas.drawLine(titleRect.right, y, legendRect.right, y, pp);

				} else {
					canvas.drawLine(titleRect.right, titleRect.top + titleRect.height()/2, titleRect.right + adjxx, titleRect.top + titleRect.height()/2, pp);		
					canvas.drawLine(titleRect.right + adjxx, titleRect.top + titleRect.height()/2, titleRect.right + adjxx,
							y, pp);
					canvas.drawLine(titleRect.right + adjxx, y, legendRect.right,
							y, pp);

				}

				// Arrowhead triangle: its tip is at legendRect.right on row y, and its base is 6
				// px tall, placed adjxx + 3 px past the title strip.
				pp.setStyle(Paint.Style.FILL);
				path.moveTo(legendRect.right, y);
				path.lineTo(titleRect.right + adjxx + 3, y - 3);
				path.lineTo(titleRect.right + adjxx + 3, y + 3);
				path.lineTo(legendRect.right, y);

				path.close();
				canvas.drawPath(path, pp);

				ss = String.format("[ %.2f 元 至 %.2f 元]", priceAt(model.limitUp),
						priceAt(model.limitDown));

				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				// The share and amount sums run from model.low up to limitDown inclusive, so they
				// give 0 when model.low lies above limitDown.
				ss = String.format("套牢: %.2f 手",
						sumShares(model.low, model.limitDown));
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				float sumAmount = amountBetween(model.low, model.limitDown);

				ss = String.format("金额: %.2f 万元", sumAmount);
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			}
		}

		// 第二块

		if (model.prevClose < 0 || model.amount < 0) {
			// The second panel repeats the pattern with amount/prevClose and a darker green.
			color2 = Color.rgb(0xcc, 0xcc, 0xcc);
			txtColor = Color.rgb(0x99, 0x99, 0x99);
		} else {
			color2 = Color.rgb(0, 0x80, 0);
			txtColor = Color.BLACK;
		}

		rect.left = legendRect.left + padding + 10;
		rect.right = legendRect.right - 30;
		rect.top = rect.bottom + 10;
		rect.bottom = rect.top + h;

		titleRect.left = rect.left + 1;
		titleRect.right = rect.right - 1;
		titleRect.top = rect.top + 1;
		titleRect.bottom = titleRect.top + 30;

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, p);

		p.setStyle(Paint.Style.FILL);
		p.setColor(color2);
		canvas.drawRect(titleRect, p);

		p2.setColor(Color.BLACK);
		p2.setAntiAlias(true);
		title = "主力第一高抛区";
		adjx = (titleRect.width() - p2.measureText(title)) / 2;
		fm = p2.getFontMetrics();
		adjy = (titleRect.height() - ((int) Math.ceil(fm.descent - fm.ascent) + 2)) / 2;

		p1.setColor(txtColor);
		p1.setTextSize(titleTextSize);
		p1.setAntiAlias(true);

		// 文字基线不超出titleRect的下边

		tmpAdjy = titleRect.bottom - adjy - 3;

		if (tmpAdjy >= titleRect.bottom)
			tmpAdjy = titleRect.bottom - 3;

		canvas.drawText(title, titleRect.left + adjx, tmpAdjy, p1);

		p1.setColor(txtColor);
		p1.setTextSize(labelTextSize);
		p1.setAntiAlias(true);
		fm = p1.getFontMetrics();
		posy = (int) Math.ceil(fm.descent - fm.ascent) + 2;

		if (model.prevClose < 0 || model.amount < 0) {
			ss = "[ -- 元 至 -- 元]";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy, p1);

			ss = "套牢: -- 手";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2 * posy,
					p1);

			ss = "金额: -- 万元";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3 * posy,
					p1);
		}

		else {
			float upperY = points[model.amount].y;
			float lowerY = points[model.prevClose].y;
			if (upperY < 0 || lowerY < 0) {
				ss = "[ -- 元 至 -- 元]";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = "套牢: -- 手";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				ss = "金额: -- 万元";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			} else {
				float y = lowerY + (upperY - lowerY) / 2;

				float adjxx = (legendRect.right - titleRect.right) / 5 * 3;

				pp.setColor(color2);
				canvas.drawLine(titleRect.right, titleRect.top + titleRect.height()/2, titleRect.right + adjxx, titleRect.top + titleRect.height()/2,
						pp);

				canvas.drawLine(titleRect.right + adjxx, titleRect.top + titleRect.height()/2, titleRect.right + adjxx,
						y, pp);
				canvas.drawLine(titleRect.right + adjxx, y, legendRect.right, y,
						pp);

				pp.setStyle(Paint.Style.FILL);
				// A Path accumulates figures, so reusing the previous one would redraw the earlier
				// arrowhead in this panel's colour.
				path = new Path();
				path.moveTo(legendRect.right, y);
				path.lineTo(titleRect.right + adjxx + 3, y - 3);
				path.lineTo(titleRect.right + adjxx + 3, y + 3);
				path.lineTo(legendRect.right, y);

				path.close();
				canvas.drawPath(path, pp);

				ss = String.format("[ %.2f 元 至 %.2f 元]",
						priceAt(model.amount), priceAt(model.prevClose));

				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = String.format("套牢: %.2f 手",
						sumShares(model.low, model.prevClose));
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				float sumAmount = amountBetween(model.low, model.prevClose);

				ss = String.format("金额: %.2f 万元", sumAmount);
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			}
		}

		// 第3块

		if (model.status < 0 || model.market < 0) {
			// The third panel uses status/market with the 成交 label, and its sums run from status
			// up to model.low.
			color2 = Color.rgb(0xcc, 0xcc, 0xcc);
			txtColor = Color.rgb(0x99, 0x99, 0x99);
		} else {
			color2 = Color.rgb(0xff, 0x53, 0x53);
			txtColor = Color.BLACK;
		}

		rect.left = legendRect.left + padding + 10;
		rect.right = legendRect.right - 30;
		rect.top = rect.bottom + 10;
		rect.bottom = rect.top + h;

		titleRect.left = rect.left + 1;
		titleRect.right = rect.right - 1;
		titleRect.top = rect.top + 1;
		titleRect.bottom = titleRect.top + 30;

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, p);

		p.setStyle(Paint.Style.FILL);
		p.setColor(color2);
		canvas.drawRect(titleRect, p);

		p2.setColor(Color.BLACK);
		p2.setAntiAlias(true);
		title = "主力第一低吸区";
		adjx = (titleRect.width() - p2.measureText(title)) / 2;
		fm = p2.getFontMetrics();
		adjy = (titleRect.height() - ((int) Math.ceil(fm.descent - fm.ascent) + 2)) / 2;

		p1.setColor(txtColor);
		p1.setTextSize(titleTextSize);
		p1.setAntiAlias(true);
		// 文字基线不超出titleRect的下边

		tmpAdjy = titleRect.bottom - adjy - 3;
		if (tmpAdjy >= titleRect.bottom)
			tmpAdjy = titleRect.bottom - 3;

		canvas.drawText(title, titleRect.left + adjx, tmpAdjy, p1);

		p1.setColor(txtColor);
		p1.setTextSize(labelTextSize);
		p1.setAntiAlias(true);
		fm = p1.getFontMetrics();
		posy = (int) Math.ceil(fm.descent - fm.ascent) + 2;

		if (model.status < 0 || model.market < 0) {
			ss = "[ -- 元 至 -- 元]";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy, p1);

			ss = "成交: -- 手";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2 * posy,
					p1);

			ss = "金额: -- 万元";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3 * posy,
					p1);
		} else {
			float upperY = points[model.status].y;
			float lowerY = points[model.market].y;
			if (upperY < 0 || lowerY < 0) {
				ss = "[ -- 元 至 -- 元]";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = "成交: -- 手";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				ss = "金额: -- 万元";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			} else {

				float y = lowerY + (upperY - lowerY) / 2;
				float adjxx = (legendRect.right - titleRect.right) / 5 * 2;

				pp.setColor(color2);
				canvas.drawLine(titleRect.right, titleRect.top + titleRect.height()/2, titleRect.right + adjxx, titleRect.top + titleRect.height()/2,
						pp);

				canvas.drawLine(titleRect.right + adjxx, titleRect.top + titleRect.height()/2, titleRect.right + adjxx,
						y, pp);
				canvas.drawLine(titleRect.right + adjxx, y, legendRect.right, y,
						pp);

				pp.setStyle(Paint.Style.FILL);
				path = new Path();
				path.moveTo(legendRect.right, y);
				path.lineTo(titleRect.right + adjxx + 3, y - 3);
				path.lineTo(titleRect.right + adjxx + 3, y + 3);
				path.lineTo(legendRect.right, y);

				path.close();

				canvas.drawPath(path, pp);

				ss = String.format("[ %.2f 元 至 %.2f 元]", priceAt(model.status),
						priceAt(model.market));

				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = String.format("成交: %.2f 手",
						sumShares(model.status, model.low));
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				float sumAmount = amountBetween(model.status, model.low);

				ss = String.format("金额: %.2f 万元", sumAmount);
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			}
		}

		// 第四块

		if (model.lotSize < 0 || model.reserved < 0) {
			// The fourth panel uses lotSize/reserved, and its sums run from lotSize up to
			// model.low.
			color2 = Color.rgb(0xcc, 0xcc, 0xcc);
			txtColor = Color.rgb(0x99, 0x99, 0x99);
		} else {
			color2 = Color.rgb(0xff, 0x82, 0x82);
			txtColor = Color.BLACK;
		}

		rect.left = legendRect.left + padding + 10;
		rect.right = legendRect.right - 30;
		rect.top = rect.bottom + 10;
		rect.bottom = rect.top + h;

		titleRect.left = rect.left + 1;
		titleRect.right = rect.right - 1;
		titleRect.top = rect.top + 1;
		titleRect.bottom = titleRect.top + 30;

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, p);

		p.setStyle(Paint.Style.FILL);
		p.setColor(color2);
		canvas.drawRect(titleRect, p);

		p2.setColor(Color.BLACK);
		p2.setAntiAlias(true);
		title = "主力第二低吸区";
		adjx = (titleRect.width() - p2.measureText(title)) / 2;
		fm = p2.getFontMetrics();
		adjy = (titleRect.height() - ((int) Math.ceil(fm.descent - fm.ascent) + 2)) / 2;

		p1.setColor(txtColor);
		p1.setTextSize(titleTextSize);
		p1.setAntiAlias(true);
		// 文字基线不超出titleRect的下边

		tmpAdjy = titleRect.bottom - adjy - 3;
		if (tmpAdjy >= titleRect.bottom)
			tmpAdjy = titleRect.bottom - 3;

		canvas.drawText(title, titleRect.left + adjx, tmpAdjy, p1);

		p1.setColor(txtColor);
		p1.setTextSize(labelTextSize);
		p1.setAntiAlias(true);
		fm = p1.getFontMetrics();
		posy = (int) Math.ceil(fm.descent - fm.ascent) + 2;

		if (model.lotSize < 0 || model.reserved < 0) {
			ss = "[ -- 元 至 -- 元]";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy, p1);

			ss = "成交: -- 手";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2 * posy,
					p1);

			ss = "金额: -- 万元";
			canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3 * posy,
					p1);
		}

		else {
			float upperY = points[model.lotSize].y;

			float lowerY = points[model.reserved].y;

			if (upperY < 0 || lowerY < 0) {
				ss = "[ -- 元 至 -- 元]";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);
				ss = "成交: -- 手";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				ss = "金额: -- 万元";
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			} else {

				float y = lowerY + (upperY - lowerY) / 2;
				float adjxx = (legendRect.right - titleRect.right) / 5 * 1;

				pp.setColor(color2);
				canvas.drawLine(titleRect.right, titleRect.top + titleRect.height()/2, titleRect.right + adjxx, titleRect.top + titleRect.height()/2,
						pp);

				canvas.drawLine(titleRect.right + adjxx, titleRect.top + titleRect.height()/2, titleRect.right + adjxx,
						y, pp);
				canvas.drawLine(titleRect.right + adjxx, y, legendRect.right, y,
						pp);
				pp.setStyle(Paint.Style.FILL);
				path = new Path();
				path.moveTo(legendRect.right, y);
				path.lineTo(titleRect.right + adjxx + 3, y - 3);
				path.lineTo(titleRect.right + adjxx + 3, y + 3);
				path.lineTo(legendRect.right, y);

				path.close();

				canvas.drawPath(path, pp);
				ss = String.format("[ %.2f 元 至 %.2f 元]",
						priceAt(model.lotSize), priceAt(model.reserved));

				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + posy,
						p1);

				ss = String.format("成交: %.2f 手",
						sumShares(model.lotSize, model.low));
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 2
						* posy, p1);

				float sumAmount = amountBetween(model.lotSize, model.low);

				ss = String.format("金额: %.2f 万元", sumAmount);
				canvas.drawText(ss, rect.left + 10, titleRect.bottom + 2 + 3
						* posy, p1);

			}

		}

		// pointY gives -1 for an index outside points, which places this current-price marker
		// above the visible area.
		float y = pointY(model.low);
		p1.setColor(Color.BLACK);
		// rect still holds the fourth panel, so the marker line starts at that panel's right edge
		// and reaches the plot.
		canvas.drawLine(rect.right, y, plotRect.left, y, p1);

		float adjxx = (legendRect.right - titleRect.right) / 2;

		pp.setStyle(Paint.Style.FILL);
		pp.setColor(Color.BLACK);
		path = new Path();
		path.moveTo(legendRect.right, y);
		path.lineTo(rect.right + adjxx, y - 3);
		path.lineTo(rect.right + adjxx, y + 3);
		path.lineTo(legendRect.right, y);

		path.close();

		canvas.drawPath(path, pp);

		RectF xrect = new RectF();

		Paint pb = new Paint();
		pb.setTextSize(titleTextSize);
		pb.setAntiAlias(true);
		TextMetrics xStringSize = DrawUtils.measureText(pb, "当前价");

		// The caption is right-aligned to rect.right and centred on y. A caption 20 px tall gives
		// a top at y-11 and a baseline at y+9.
		xrect.left = rect.right - xStringSize.width;
		xrect.right = rect.right;
		xrect.top = y - xStringSize.height / 2 - 1;
		xrect.bottom = xrect.top + xStringSize.height + 2;

		String str = "当前价";

		canvas.drawText(str, xrect.left, xrect.bottom - 2, pb);

	}

	/**
	 * Returns the row of the bar at pos, truncated to an int, or -1 when pos is outside the points
	 * array.
	 */
	private int pointY(int pos) {
		for (int i = 0; i < points.length; i++) {
			if (pos == i) {
				return (int) points[i].y;
			}
		}

		return -1;
	}

	/**
	 * Tests the four ranges in panel order and returns the colour of the first one containing pos,
	 * or yellow if none does. A range stored as -1..-1 never matches a non-negative index.
	 */
	private int colorFor(int pos) {
		if (pos >= model.limitUp && pos <= model.limitDown)
			return Color.rgb(0, 0xcc, 0);
		if (pos >= model.amount && pos <= model.prevClose)
			return Color.rgb(0, 0x80, 0);
		if (pos >= model.status && pos <= model.market)
			return Color.rgb(83, 83, 255);
		if (pos >= model.lotSize && pos <= model.reserved)
			return Color.rgb(130, 130, 255);
		return Color.YELLOW;
	}

	/**
	 * Screen position of one bar: x is its left end and y is its row.
	 */
	private class Point {
		public float x;
		public float y;
	}

	/**
	 * Rebuilt with count entries on each drawCurve; entry i belongs to step i.
	 */
	private Point[] points;

	/**
	 * Draws one horizontal bar per step, from the plot's right edge leftwards. Index 0 sits 15 px
	 * above the bottom and the last index 15 px below the top, evenly spaced. Bar length is
	 * samples[i] divided by model.price*1.11, times the plot width, so a sample equal to
	 * model.price spans about 90% of the width. It then writes ten price labels and, when a touch
	 * is stored, a crosshair with readouts.
	 */
	private void drawCurve() {
		if (model.count <= 0)
			return;

		float h = plotRect.height() - 15 - 15;

		Paint p = new Paint();

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);

		points = new Point[model.count];

		float max = model.price * 1.11f;

		// Row spacing: a plot 330 px tall with 101 steps gives (330-30)/100 = 3 px.
		float step = h / (model.count - 1);
		float y = plotRect.bottom - 15;

		for (int i = 0; i < model.count; i++) {
			float x = plotRect.right
					- (model.samples[i] / max) * plotRect.width();

			p.setColor(colorFor(i));
			canvas.drawLine(x, y, plotRect.right, y, p);

			points[i] = new Point();

			points[i].x = x;
			points[i].y = y;

			y -= step;
		}

		String[] ss = new String[10];

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(labelTextSize);

		TextMetrics textsize = DrawUtils.measureText(paint, "1");

		// btGap splits open - high into nine equal steps, so the labels run from high to open.
		// High 1000 and open 1900 give steps of 100.
		float btGap = (model.open - model.high) / 9;

		// 取得标注随之的高度差

		float gap = (plotRect.height() - 2 * 15 - textsize.height * 10 + 12) / 9;

		// 计算标注的值

		float[] values = new float[10];

		// values[1..8] are filled from values[0]; values[9] is set directly so it equals open
		// exactly.
		values[0] = model.high;
		values[9] = model.open;

		for (int i = 1; i < 9; i++)
			values[i] = values[i - 1] + +btGap;

		y = plotRect.top + 15;

		// Labels are written top-down starting at values[9], so open is at the top and high at the
		// bottom, matching the bar order. gap spreads ten text heights over the plot minus its two
		// 15 px margins, plus 12 px: a 300 px plot with 20 px text gives (300-30-200+12)/9 ≈ 9.1.
		for (int i = 9; i >= 0; i--) {
			ss[i] = String.format("%.2f", values[i] / 100);

			canvas.drawText(ss[i], plotRect.right, y + textsize.height / 2, paint);

			y = y + +gap + textsize.height;
		}

		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);

		// 十字线
		if (touchX != -1 && touchY != -1) {
			DrawUtils.drawLine(canvas, p, plotRect.left, touchY,
					plotRect.right, touchY);
			DrawUtils.drawLine(canvas, p, touchX, plotRect.top,
					touchX, plotRect.bottom);
		}

		if (touchX != -1 && touchY != -1) {
			float xwidth = plotRect.right - plotRect.left;
			float yheight = plotRect.bottom - plotRect.top - 2 * 15;

			// Returns when the plot is 30 px tall or less, which also avoids dividing by zero
			// below.
			if (yheight <= 0)
				return;

			// Maps touchY linearly between the margins, so top+15 gives open and bottom-15 gives
			// high. With high 1000, open 1200 and yheight 200, a touch 50 px below the top margin
			// gives 1150, printed as 11.50. The sample shown is the one at indexAt(11.50) = 150.
			float ybianhuabi = (model.open - model.high) / yheight;
			float showW = model.open - ybianhuabi
					* (touchY - plotRect.top - 15);

			float conjuhuan = shareAt(indexAt(showW / priceScale));

			Paint paint2 = new Paint();
			paint2.setColor(Color.CYAN);
			paint2.setTextSize(titleTextSize);
			String sss = String.format("%.2f", showW / 100);
			canvas.drawText(sss, plotRect.left, touchY, paint2);

			sss = String.format("%.2f", conjuhuan);
			canvas.drawText(sss, touchX, plotRect.bottom - 15, paint2);
		}

	}

	/**
	 * Returns the sample at pos, or 0 outside 0..count-1; this includes the -1 that indexAt
	 * returns for a zero price.
	 */
	private float shareAt(int pos) {
		if (pos >= 0 && pos < model.count) {
			return model.samples[pos];
		} else
			return 0;
	}

	/**
	 * Builds the advice paragraph. The pairs name two upper zones (max2, max1) and two lower zones
	 * (min1, min2). index_end is the current step, index_ss..index_ee is the range whose amount is
	 * the support-ratio denominator, and costIndex is the step of the user's cost price or -1. A
	 * higher index means a higher price, as in priceAt.
	 */
	private String buildAdvice(int index_max2_ss, int index_max2_ee,
			int index_max1_ss, int index_max1_ee, int index_min1_ss,
			int index_min1_ee, int index_min2_ss, int index_min2_ee,
			int index_end, int index_ss, int index_ee, int costIndex) {

		String advice = "";

		// Provides the label and code; the code is printed zero-padded to six digits.
		ParseInfo stock = QuoteSettings.getInstance().copy();

		// model.date packs year, month and day as decimal digits: the year is date/10000, the
		// month the next two digits, and the day the last two.
		int y = model.date / 10000;
		int m = (model.date % 10000) / 100;
		int d = model.date % 100;

		// Without a cost price, one sentence is appended for each zone whose indices are set, up
		// to four in all.
		if (costIndex == -1) {
			advice = advice
					+ String.format("%s(%06d),%d年%d月%d日,收盘价%.2f元.", stock.label,
							stock.code, y, m, d, priceAt(index_end));

			// Tests model.amount and prevClose, which drawInputBox passes as index_max1_ss and
			// index_max1_ee. The distance given is the zone's start price minus the current price.
			if (model.amount >= 0 && model.prevClose >= 0) {
				String adviceStr = String
						.format("目前距离上部第一成本密集区%.2f元,该区套牢成本 %.2f手,资金%.2f万元,在此区间可适度减磅.",
								priceAt(index_max1_ss) - priceAt(index_end),
								sumShares(index_end, index_max1_ee),
								amountBetween(index_end, index_max1_ee));
				advice += adviceStr;
			}

			// model.limitUp is the value drawInputBox passes as index_max2_ss.
			if (model.limitUp >= 0 && index_max2_ee >= 0) {
				String adviceStr = String
						.format("目前距离上部第二成本密集区%.2f元,该区套牢成本%.2f手,资金%.2f万元,在此区间可适度减磅.",
								priceAt(index_max2_ss) - priceAt(index_end),
								sumShares(index_end, index_max2_ee),
								amountBetween(index_end, index_max2_ee));
				advice += adviceStr;
			}

			if (index_min1_ee >= 0 && index_min1_ss >= 0) {
				// Both lower-zone sentences require a positive denominator amount, which keeps the
				// support ratio from dividing by zero.
				if (amountBetween(index_ss, index_ee) > 0) {
					String adviceStr = String
							.format("目前距离下部第一成本密集区%.2f元,该区累积成交%.2f手,支撑系数%.2f,在此区间可适度补仓.",
									priceAt(index_end) - priceAt(index_min1_ee),
									sumShares(index_min1_ss, index_end),
									amountBetween(index_min1_ss, index_min1_ee)
											/ amountBetween(index_ss, index_ee));
					advice += adviceStr;
				}
			}

			if (index_min2_ee >= 0 && index_min2_ss >= 0) {
				if (amountBetween(index_ss, index_ee) > 0) {
					String adviceStr = String
							.format("目前距离下部第二成本密集区%.2f元,该区累积成交%.2f手,支撑系数%.2f,在此区间可适度补仓.",
									priceAt(index_end) - priceAt(index_min2_ee),
									sumShares(index_min2_ss, index_end),
									amountBetween(index_min2_ss, index_min2_ee)
											/ amountBetween(index_ss, index_ee));
					advice += adviceStr;
				}
			}
		} else {
			// With a cost price, the branches are tried from the highest position down and only
			// the first match adds text: above the second upper zone, inside it, above the first
			// upper zone, inside it, above the current step, equal to it, and below it.
			advice = advice
					+ String.format("%s(%06d),%d年%d月%d日,收盘价%.2f元,您的持仓成本价为%.2f元.",
							stock.label, stock.code, y, m, d, priceAt(index_end),
							costPrice);

			String adviceStr = "";

			// The != -1 checks matter because costIndex is at least 0 here, so an unset zone end
			// of -1 would otherwise always compare as below the cost.
			if (costIndex > index_max2_ee && index_max2_ee != -1) {
				adviceStr = String
						.format("目前您的成本价在第二高位成本密集区之上,现价和到此价位之间套牢成本 %.2f手以上,套牢资金%.2f万元以上,请您耐心等待解套机会.",
								sumShares(index_end, costIndex),
								amountBetween(index_end, costIndex));
				advice += adviceStr;
			} else if (costIndex >= index_max2_ss && costIndex <= index_max2_ee
					&& index_max2_ss != -1 && index_max2_ee != -1) {
				adviceStr = String
						.format("目前您的成本价在第二高位成本密集区,现价和到此价位套牢成本在%.2f手到 %.2f手之间,套牢资金在%.2f 万元到%.2f万元之间,请您耐心等待解套机会",
								sumSharesBelow(index_end, index_max2_ss),
								sumSharesBelow(index_end, index_max2_ee),
								amountBetween(index_end, index_max2_ss),
								amountBetween(index_end, index_max2_ee));
				advice += adviceStr;
			} else if (costIndex > index_max1_ee && index_max1_ee != -1) {
				// index_max2_ss of -1 means there is no second upper zone, so the wording names
				// only the first.
				if (index_max2_ss == -1) {
					advice = advice
							+ "目前您的成本价在第一高位成本密集区之上,现价和到此价位套牢成本在";
				} else {

					advice = advice
							+ "目前您的成本价在第二高位成本密集区和第一高位成本密集区之间,现价和到此价位套牢成本在";
				}

				adviceStr = String
						.format("%.2f手到%.2f手之间,套牢资金在%.2f万元到%.2f万元之间,请您耐心等待解套机会.",
								sumShares(index_end, index_max1_ee),
								sumShares(index_end, costIndex),
								amountBetween(index_end, index_max1_ee),
								amountBetween(index_end, costIndex));
				advice += adviceStr;
			} else if (costIndex >= index_max1_ss && costIndex <= index_max1_ee
					&& index_max1_ss != -1 && index_max1_ee != -1) {
				adviceStr = String
						.format("目前您的成本价在第一高位成本密集区,现价和到此价位套牢成本在%.2f手到%.2f手之间,套牢资金在%.2f万元到%.2f万元之间,请您耐心等待解套机会.",
								sumShares(index_end, index_max1_ss),
								sumShares(index_end, index_max1_ee),
								amountBetween(index_end, index_max1_ss),
								amountBetween(index_end, index_max1_ee));
				advice += adviceStr;
			} else if (costIndex > index_end) {
				if (index_max1_ss == -1)
					advice = advice + "目前您的成本价在现价之上,现价到此价位套牢成本不足";
				else
					advice = advice + "目前您的成本价在第一高位成本密集区之下,现价到此价位套牢成本不足";

				adviceStr = String.format("%.2f手,套牢资金不足%.2f万元,您即将解套.",
						sumShares(index_end, costIndex),
						amountBetween(index_end, costIndex));
				advice += adviceStr;
			} else if (costIndex == index_end) {
				advice = advice + "目前您的成本价和现价相同,请您持仓观望.";
			} else if (costIndex < index_end) {
				advice = advice + "目前您的成本价在现价之下,处于获利状态,可在高位成本密集区适度减磅.";

			}

		}

		return advice;
	}

	/**
	 * Converts a price back to a step index as round(price*priceScale) - model.high. Results below
	 * 0 become 0, results above open - high become count-1, and a price of exactly 0 returns -1.
	 * High 1000 with 10.25 gives 25, and 9.00 gives 0.
	 */
	private int indexAt(float price) {
		if (price == 0)
			return -1;

		if (Math.round(price * priceScale) - model.high < 0)
			return 0;

		if (Math.round(price * priceScale) - model.high > model.open
				- model.high)
			return model.count - 1;

		return Math.round(price * priceScale) - model.high;
	}

	/**
	 * Strict hit test against the box from the last drawInputBox, so points on the border miss.
	 */
	public boolean containsInputBox(float x, float y) {
		if (x > inputRect.left && x < inputRect.right && y > inputRect.top
				&& y < inputRect.bottom)
			return true;
		else
			return false;
	}

	public void setPurchasePrice(float price) {
		costPrice = price;
	}

	/**
	 * Draws the prompt, the cost-price box and the wrapped advice in the info area. The box sits
	 * at fixed pixel offsets inside infoRect, and its position is kept in inputRect for
	 * containsInputBox.
	 */
	private void drawInputBox() {
		if (model.count <= 0)
			return;

		Paint p = new Paint();

		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(infoTextSize - 2);

		canvas.drawText("请输入持有该股的成本价格：", infoRect.left + 10,
				infoRect.top + 30, textPaint);

		inputRect.left = infoRect.left + 220;
		inputRect.right = inputRect.left + 100;
		inputRect.top = infoRect.top + 15;
		inputRect.bottom = inputRect.top + 25;

		canvas.drawRect(inputRect, p);

		String sss = String.format("%.2f", costPrice);
		String value = "";

		if (costPrice == -1)
			value = "0.00";
		else
			value = sss;

		DrawUtils.drawText(canvas, textPaint, value, (int) (inputRect.right),
				(int) inputRect.top + 5, DrawUtils.ALIGN_RIGHT);

		// A costPrice of -1 passes costIndex -1. Other prices go through indexAt, which gives -1
		// for 0 and clamps the rest into 0..count-1, so a price above the range counts as the top
		// step.
		String advice = "";

		// 成本价换算为价格档位的下标
		advice = buildAdvice(model.limitUp, model.limitDown, model.amount,
				model.prevClose, model.status, model.market, model.lotSize,
				model.reserved, model.low, model.volume, model.close,
				costPrice == -1 ? -1 : indexAt(costPrice));

		advice = advice.trim();

		// These measurements, each reduced by 2 px, are the per-character width estimates for
		// wrapText: "中 " stands for full-width characters and "1" for digits.
		TextMetrics chSize = DrawUtils.measureText(textPaint, "中 ");

		chSize.width = chSize.width - 2;
		
		TextMetrics digitSize = DrawUtils.measureText(textPaint, "1");
		digitSize.width = digitSize.width -  2;

		String[] wrap = wrapText(advice, chSize, digitSize,
				(int) (infoRect.width() - 76));

		float zmy = inputRect.bottom + 20;

		String ss = "";

		for (int i = 0; i < wrap.length; i++) {
			ss = wrap[i];
			canvas.drawText(ss, infoRect.left + 10, zmy, textPaint);
			// Lines advance by the measured height of "中 ".
			zmy += chSize.height;

		}
	}

	/**
	 * Wraps greedily by estimated width rather than by measuring whole strings. Digits count
	 * digitSize.width, the characters , . ( ) count digitSize.width + 2, and anything else counts
	 * chSize.width. Returns null for null text and a single empty string for empty text.
	 */
	public final static String[] wrapText(String text, TextMetrics chSize,
			TextMetrics digitSize, int widthLimit) {

		if (text == null)
			return null;

		// Raising the limit makes a character of chSize width always fit on an empty line.
		// Otherwise the split would emit an empty line and keep the same text.
		if (widthLimit < chSize.width)
			widthLimit = chSize.width;

		Vector v = new Vector();
		int segStartOn = 0;
		int segmentOn = 0;
		String p = text;

		while (p.length() > segmentOn) { // step through each character.
			int nChar=2;
			char currentChar = p.charAt(segmentOn);

			if (Character.isDigit(currentChar)) {
				nChar = digitSize.width;
			} else {
				if (currentChar == ',' || currentChar == '.'
						|| currentChar == ')' || currentChar == '(')
					nChar = digitSize.width + 2;
				else
					nChar = chSize.width;
			}

			// When the next character would overflow, the text before it becomes a line and the
			// rest restarts at index 0, so that character is measured again as the first of the
			// next line. With limit 30, chSize 14 and digit 8, "中中1" gives 28, then 36 > 30, so
			// the lines are "中中" and "1".
			if (segStartOn + nChar > widthLimit) {
				v.addElement(p.substring(0, segmentOn));
				p = p.substring(segmentOn);
				segmentOn = 0;
				segStartOn = 0;

				continue;
			}

			// 当前字符加上之前所占用空格不比列宽，则可以一直加下去
			segStartOn += nChar;
			// 检查下一个字符
			segmentOn++;
		}
		v.addElement(p); // take the last segment.

		String[] strings = new String[v.size()]; 
		v.copyInto(strings); // recopy the string list into a String array.

		return strings;
	}

	/**
	 * For an index market only the frame is drawn; the plot, panels and advice are skipped.
	 */
	public void draw() {
		loadCostData();

		layoutRects();
		drawFrame();

		if (!QuoteSettings.getInstance().isIndexMarket()) {
			drawCurve();
			drawPanels();
			drawInputBox();
		}

	}

	/**
	 * Strict bounds test, so the plot's edges count as outside.
	 */
	private boolean containsPlot(float x, float y) {
		if (x > plotRect.left && x < plotRect.right && y > plotRect.top
				&& y < plotRect.bottom)
			return true;
		else
			return false;
	}

	/**
	 * Stores the coordinates only when they fall inside the plot. Otherwise it clears both to -1,
	 * so the crosshair disappears on the next draw.
	 */
	public void setTouch(float x, float y) {
		if (!containsPlot(x, y)) {
			touchX = -1;
			touchY = -1;
		} else {
			touchX = x;
			touchY = y;
		}
	}

	/**
	 * Maps touchY across the whole plot height, with the top giving open and the bottom high, and
	 * prints that scaled value unconverted alongside the sample at the matching step. High 1000,
	 * open 1200 and a 200 px plot touched 50 px below the top give 1150.00.
	 */
	private void drawCrosshair() {
		if (touchX != -1 && touchY != -1) {
			float xwidth = plotRect.right - plotRect.left;
			float yheight = plotRect.bottom - plotRect.top;

			if (yheight <= 0)
				return;

			// 根据当前点判断是在哪一个点上

			float ybianhuabi = (model.open - model.high) / yheight;

			float showW = model.open - ybianhuabi * (touchY - plotRect.top);
			float conjuhuan = shareAt(indexAt(showW / priceScale));

			Paint paint = new Paint();
			paint.setColor(Color.CYAN);

			String sss = String.format("%.2f", showW);

			canvas.drawText(sss, plotRect.left, touchY, paint);

			sss = String.format("%.2f", conjuhuan);
			canvas.drawText(sss, touchX, plotRect.bottom - 15, paint);

		}
	}

}
