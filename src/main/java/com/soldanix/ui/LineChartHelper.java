/*
 * Configures a line chart for one series and shows a value tooltip when an entry is tapped.
 * setData plots the first series, fits a four-step vertical axis around its values and keeps all
 * series for the tooltip text. Taps arrive through ChartSelectionAdapter and ChartClickListener,
 * which call showTooltip and hideTooltip. tooltipView is the shared state: it is null when no
 * tooltip is shown, and TooltipRemover clears it when the exit animation ends.
 */
package com.soldanix.ui;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.widget.chart.ChartAxis;
import com.soldanix.widget.chart.ChartOptions;
import com.soldanix.widget.chart.ChartPainter;
import com.soldanix.widget.chart.ChartPoint;
import com.soldanix.widget.chart.ChartUtils;
import com.soldanix.widget.chart.ChartView;
import com.soldanix.widget.chart.DefaultChartPainter;
import com.soldanix.widget.chart.EntryClickListener;
import com.soldanix.widget.chart.LineChartView;
import com.soldanix.widget.chart.LineDataSet;

import java.text.DecimalFormat;

public class LineChartHelper {
	Context context;
	LineChartView chartView;

	private Paint gridPaint;
	private float gridOffsetRatio;

	private int[] paddings;
	private ChartPainter valueFormatter;
	private float rangeStart;
	private float rangeEnd;
	private int selectedIndex;

	/**
	 * Package-visible so the listener and TooltipRemover classes can test and clear it.
	 */
	TextView tooltipView;
	/**
	 * Every series passed to setData; only the first is drawn, but showTooltip reads values by set
	 * index.
	 */
	private ChartPoint[][] series;

	private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(
			1.5f);
	private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

	private final EntryClickListener selectionListener = new ChartSelectionAdapter(this);

	private final View.OnClickListener clickListener = new ChartClickListener(
			this);


	public LineChartHelper(Context context, LineChartView chartView) {
		this.context = context;
		this.chartView = chartView;
		initDefaults();
	}

	private ChartOptions createConfig() {
		return new ChartOptions().setSelectedIndex(selectedIndex)
				.setPainter(valueFormatter)
				.setGridRatio(gridOffsetRatio, paddings)
				.setRange(rangeStart, rangeEnd);
	}

	private void initDefaults() {
		gridOffsetRatio = 0.5f;
		valueFormatter = new DefaultChartPainter();

		rangeStart = -1;
		rangeEnd = 0;

		selectedIndex = -1;
		// Entry taps toggle the tooltip, and taps elsewhere on the chart dismiss it.
		chartView.setOnEntryClickListener(selectionListener);
		chartView.setOnClickListener(clickListener);
		initPaint();
	}

	private void initPaint() {
		gridPaint = new Paint();
		gridPaint.setColor(context.getResources().getColor(R.color.line_grid));
		gridPaint.setPathEffect(new DashPathEffect(new float[] { 5.0f, 5.0f },
				0.0f));
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(ChartUtils.dpToPx(0.75f));
	}

	public void setData(ChartPoint[][] data) {
		this.series = data;

		chartView.reset();

		LineDataSet lineChartSet = new LineDataSet();
		// data[0] must hold at least one point, since its first value seeds min and max below.
		lineChartSet.addPoints(data[0]);

		lineChartSet.setDots(true)
				.setDotsColor(context.getResources().getColor(R.color.line))
				.setDotsRadius(ChartUtils.dpToPx(0))
				.setDotsStrokeThickness(ChartUtils.dpToPx(0.5f))
				.setDotsStrokeColor(context.getResources().getColor(R.color.line))
				.setLineColor(context.getResources().getColor(R.color.line))
				.setLineThickness(ChartUtils.dpToPx(2.0f));

		chartView.addData(lineChartSet);

		// Values are cast to int, so bounds use the truncated values; min is rounded down instead.
		int min = (int) Math.floor(data[0][0].getValue());
		int max = (int) data[0][0].getValue();

		for (int i = 1; i < data[0].length; i++) {
			if (min > data[0][i].getValue()) {
				min = (int) Math.floor(data[0][i].getValue());
			}
			if (max < data[0][i].getValue()) {
				max = (int) data[0][i].getValue();
			}
		}

		// max goes to the next multiple of 4 strictly above it, and min to the multiple of 4 at or
		// below it, so the span stays a multiple of 4 and step below is exact.
		max = max / 4 * 4 + 4;
		min = (int) Math.floor(min / 4.0) * 4;

		// Narrow spans are widened by 8 on each side. Example: values 5.3 to 13.7 give min 5 and
		// max 13, then 4 and 16; the span 12 is below 16, so the axis becomes -4 to 24 with step
		// 7.
		if (max - min < 16) {
			max += 8;
			min -= 8;
		}

		int step = (max - min) / 4;

		// The pattern quotes %, so labels get a literal percent sign and are not scaled by 100.
		chartView.setBorderSpacing(0).setGrid(ChartView.GridType.HORIZONTAL, gridPaint)
				.setXAxisVisible(false)
				.setXLabelPosition(ChartAxis.LabelPosition.NONE)
				.setYAxisVisible(false)
				.setYLabelPosition(ChartAxis.LabelPosition.NONE)
				.setAxisBorderValues(min, max, step)
				.setLabelsFormat(new DecimalFormat("#'%'")).show();

	}

	@SuppressLint("NewApi")
	final void showTooltip(final int setIndex, final int entryIndex,
			final Rect bounds) {
		// inflate chart tooltip
		tooltipView = (TextView) LayoutInflater.from(context).inflate(
				R.layout.chart_tooltip, null);
		// The tooltip text is the entry value truncated to an int.
		tooltipView.setText(Integer.toString((int) series[setIndex][entryIndex]
				.getValue()));

		// set tooltip size & margin, centered on the entry
		int tooltipW = (int) ChartUtils.dpToPx(35);
		int tooltipH = (int) ChartUtils.dpToPx(35);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				tooltipW, tooltipH);
		// The margins put the tooltip's center on the entry's center; if 35dp is 70px and centerX
		// is 200, leftMargin is 165.
		layoutParams.leftMargin = bounds.centerX() - tooltipW / 2;
		layoutParams.topMargin = bounds.centerY() - tooltipH / 2;
		tooltipView.setLayoutParams(layoutParams);

		// On API 12 and above, the tooltip grows from nothing around its center while fading in
		// and turning once, over 150 ms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			int pivotX = layoutParams.width / 2;
			int pivotY = layoutParams.height / 2;

			tooltipView.setPivotX(pivotX);
			tooltipView.setPivotY(pivotY);
			tooltipView.setAlpha(0.0f);
			tooltipView.setScaleX(0.0f);
			tooltipView.setScaleY(0.0f);
			tooltipView.animate().setDuration(150).alpha(1.0f).scaleX(1.0f)
					.scaleY(1.0f).rotation(360f).setInterpolator(enterInterpolator);
		}

		// show tooltip over chart
		chartView.showTooltip(tooltipView);
	}

	@SuppressLint("NewApi")
	final void hideTooltip(final int show, final int hide,
			final Rect bounds) {
		// withEndAction needs API 16. On that path the tooltip shrinks and fades over 100 ms and
		// TooltipRemover removes it afterwards, so tooltipView stays non-null until the animation
		// ends.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			tooltipView
					.animate()
					.setDuration(100)
					.scaleX(0)
					.scaleY(0)
					.alpha(0)
					.setInterpolator(exitInterpolator)
					.withEndAction(new TooltipRemover(this, hide, show, bounds));
		} else {
			// Older versions remove the tooltip at once, then show a new one unless hide, which
			// carries the entry index, is -1.
			chartView.dismissTooltip(tooltipView);
			tooltipView = null;

			if (hide != -1) {
				showTooltip(show, hide, bounds);
			}
		}
	}
}
