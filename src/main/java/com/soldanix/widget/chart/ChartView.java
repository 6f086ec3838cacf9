package com.soldanix.widget.chart;

import java.text.DecimalFormat;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Base of the charts: plot area, axes, grid, labels, data sets, entry taps and tooltips.
 */
public abstract class ChartView extends RelativeLayout {

	/** Which grid lines the plot area gets. */
	public enum GridType {
		NONE, HORIZONTAL
	}

	final ArrayList<LineDataSet> data = new ArrayList<LineDataSet>();

	private float borderSpacing;
	private GridType gridType = GridType.NONE;
	private Paint gridPaint;
	private boolean xAxisVisible = true;
	private boolean yAxisVisible = true;
	private ChartAxis.LabelPosition xLabelPosition = ChartAxis.LabelPosition.OUTSIDE;
	private ChartAxis.LabelPosition yLabelPosition = ChartAxis.LabelPosition.OUTSIDE;
	private boolean borderValuesSet;
	private float minValue;
	private float maxValue;
	private float step;
	private DecimalFormat labelsFormat = new DecimalFormat();
	private EntryClickListener entryClickListener;
	private boolean shown;

	private final Paint axisPaint;
	private final Paint labelPaint;
	private final float labelSpacing;
	private final float touchRadius;
	private final int touchSlop;
	private float downX;
	private float downY;

	// the plot area, worked out on each draw
	private float frameLeft;
	private float frameTop;
	private float frameRight;
	private float frameBottom;

	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		axisPaint.setColor(0xFF999999);
		axisPaint.setStrokeWidth(ChartUtils.dpToPx(1));
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(0xFF999999);
		labelPaint.setTextSize(ChartUtils.dpToPx(12));
		labelSpacing = ChartUtils.dpToPx(6);
		touchRadius = ChartUtils.dpToPx(20);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Space between the plot area's sides and the first and last entries. */
	public ChartView setBorderSpacing(float spacing) {
		borderSpacing = spacing;
		return this;
	}

	public ChartView setGrid(GridType type, Paint paint) {
		gridType = type;
		gridPaint = paint;
		return this;
	}

	public ChartView setXAxisVisible(boolean visible) {
		xAxisVisible = visible;
		return this;
	}

	public ChartView setYAxisVisible(boolean visible) {
		yAxisVisible = visible;
		return this;
	}

	public ChartView setXLabelPosition(ChartAxis.LabelPosition position) {
		xLabelPosition = position;
		return this;
	}

	public ChartView setYLabelPosition(ChartAxis.LabelPosition position) {
		yLabelPosition = position;
		return this;
	}

	/** The y axis runs from min to max, with a label and a grid line every step. */
	public ChartView setAxisBorderValues(int min, int max, int step) {
		minValue = min;
		maxValue = max;
		this.step = step;
		borderValuesSet = true;
		return this;
	}

	public ChartView setLabelsFormat(DecimalFormat format) {
		labelsFormat = format;
		return this;
	}

	public void setOnEntryClickListener(EntryClickListener listener) {
		entryClickListener = listener;
	}

	public void addData(LineDataSet set) {
		data.add(set);
	}

	/** Drops the data sets; the next show() draws what is added after. */
	public void reset() {
		data.clear();
		shown = false;
		invalidate();
	}

	public void show() {
		if (!borderValuesSet) {
			fitBorderValues();
		}
		shown = true;
		invalidate();
	}

	/** Shows the data; this chart paints it at once, whatever the options. */
	public void show(ChartOptions options) {
		show();
	}

	/** Lays a view over the chart; its RelativeLayout margins place it. */
	public void showTooltip(View tooltip) {
		addView(tooltip);
	}

	public void dismissTooltip(View tooltip) {
		removeView(tooltip);
	}

	/** Without set border values the y axis spans the data. */
	private void fitBorderValues() {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (LineDataSet set : data) {
			for (ChartPoint p : set.points) {
				min = Math.min(min, p.value);
				max = Math.max(max, p.value);
			}
		}
		if (min > max) {
			min = 0;
			max = 1;
		}
		minValue = (float) Math.floor(min);
		maxValue = (float) Math.ceil(max);
		if (maxValue == minValue) {
			maxValue = minValue + 1;
		}
		step = maxValue - minValue;
	}

	/** x of entry index in a set of count entries. */
	protected float entryX(int index, int count) {
		if (count == 1) {
			return (frameLeft + frameRight) / 2;
		}
		return frameLeft + borderSpacing + index * (frameRight - frameLeft - 2 * borderSpacing) / (count - 1);
	}

	protected float entryY(float value) {
		return frameBottom - (value - minValue) / (maxValue - minValue) * (frameBottom - frameTop);
	}

	/** Draws the data sets inside the plot area. */
	protected abstract void onDrawData(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!shown || data.isEmpty()) {
			return;
		}
		measureFrame();
		if (gridType == GridType.HORIZONTAL && gridPaint != null) {
			for (float v = minValue; v <= maxValue; v += step) {
				float y = entryY(v);
				canvas.drawLine(frameLeft, y, frameRight, y, gridPaint);
			}
		}
		if (yLabelPosition == ChartAxis.LabelPosition.OUTSIDE) {
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			for (float v = minValue; v <= maxValue; v += step) {
				canvas.drawText(labelsFormat.format(v), frameLeft - labelSpacing, entryY(v) + labelPaint.getTextSize() / 3, labelPaint);
			}
		}
		if (xLabelPosition == ChartAxis.LabelPosition.OUTSIDE) {
			labelPaint.setTextAlign(Paint.Align.CENTER);
			ArrayList<ChartPoint> points = data.get(0).points;
			for (int i = 0; i < points.size(); i++) {
				canvas.drawText(points.get(i).label, entryX(i, points.size()), frameBottom + labelSpacing + labelPaint.getTextSize(), labelPaint);
			}
		}
		if (xAxisVisible) {
			canvas.drawLine(frameLeft, frameBottom, frameRight, frameBottom, axisPaint);
		}
		if (yAxisVisible) {
			canvas.drawLine(frameLeft, frameTop, frameLeft, frameBottom, axisPaint);
		}
		onDrawData(canvas);
	}

	private void measureFrame() {
		float textHeight = labelPaint.getTextSize();
		frameLeft = getPaddingLeft();
		if (yLabelPosition == ChartAxis.LabelPosition.OUTSIDE) {
			float widest = 0;
			for (float v = minValue; v <= maxValue; v += step) {
				widest = Math.max(widest, labelPaint.measureText(labelsFormat.format(v)));
			}
			frameLeft += widest + labelSpacing;
		}
		frameRight = getWidth() - getPaddingRight();
		// room for half a label above the top grid line and below the bottom one
		frameTop = getPaddingTop() + textHeight / 2;
		frameBottom = getHeight() - getPaddingBottom() - (xLabelPosition == ChartAxis.LabelPosition.OUTSIDE ? textHeight + labelSpacing : textHeight / 2);
	}

	/** A tap near an entry goes to the EntryClickListener, any other tap to the OnClickListener. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (entryClickListener == null && !isClickable()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				break;
			}
			if (!entryTapped(event.getX(), event.getY())) {
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Reports the entry nearest to (x, y) within the touch radius, if any. */
	private boolean entryTapped(float x, float y) {
		if (entryClickListener == null || !shown) {
			return false;
		}
		int setIndex = -1;
		int entryIndex = -1;
		float best = touchRadius * touchRadius;
		float bestX = 0;
		float bestY = 0;
		measureFrame();
		for (int s = 0; s < data.size(); s++) {
			ArrayList<ChartPoint> points = data.get(s).points;
			for (int i = 0; i < points.size(); i++) {
				float px = entryX(i, points.size());
				float py = entryY(points.get(i).value);
				float d = (px - x) * (px - x) + (py - y) * (py - y);
				if (d <= best) {
					best = d;
					setIndex = s;
					entryIndex = i;
					bestX = px;
					bestY = py;
				}
			}
		}
		if (setIndex == -1) {
			return false;
		}
		int r = (int) touchRadius;
		entryClickListener.onEntryClick(setIndex, entryIndex, new Rect((int) bestX - r, (int) bestY - r, (int) bestX + r, (int) bestY + r));
		return true;
	}
}
