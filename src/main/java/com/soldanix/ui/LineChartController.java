/*
 * Drives a LineChartView for one series of values: setData plots the first row of points, derives
 * rounded y-axis bounds and shows the chart, and a tap on an entry opens a small animated tooltip
 * with that value. The tooltip field is shared with the listener and task helpers and marks
 * whether a tooltip is open. An entry tap while one is open hides it and then opens the new one,
 * and a tap elsewhere on the chart only hides it. The constructor wires the listeners and the grid
 * paint, and setData must run before entries are tapped, since showTooltip reads data.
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

public class LineChartController {
	
    Context context;
    LineChartView chartView;
    /**
     * Full point table from the last setData; the chart draws only row 0, but the tooltip indexes
     * it by the set index the chart reports.
     */
    private ChartPoint[][] data;
    private int[] margins;
    private Paint gridPaint;
    private ChartPainter painter;
    private float rangeStart;
    private float rangeEnd;
    private float gridRatio;
    private int selectedIndex;
    private final TimeInterpolator showInterpolator;
    private final TimeInterpolator hideInterpolator;
    /**
     * Non-null while a tooltip is shown or its hide animation is still running; showTooltip sets
     * it and the removal step clears it.
     */
    TextView tooltip;
    private final EntryClickListener entryClickListener;
    private final View.OnClickListener chartClickListener;

    public LineChartController(Context context, LineChartView lineChartView) {
        showInterpolator = new DecelerateInterpolator(1.5f);
        hideInterpolator = new AccelerateInterpolator();
        // Listeners are created before initDefaults because setupChart attaches them to the view.
        entryClickListener = new TooltipEntryListener(this);
        chartClickListener = new ChartClickDismissListener(this);
        this.context = context;
        chartView = lineChartView;
        initDefaults();
    }

    private ChartOptions buildOptions() {
        // With the initDefaults values this passes selected index -1, range -1 to 0 and grid ratio
        // 0.5.
        return new ChartOptions().setSelectedIndex(selectedIndex).setPainter(painter).setGridRatio(gridRatio, margins).setRange(rangeStart, rangeEnd);
    }

    private void initDefaults() {
        gridRatio = 0.5f;
        painter = new DefaultChartPainter();
        rangeStart = -1.0f;
        rangeEnd = 0.0f;
        selectedIndex = -1;
        setupChart();
    }

    private void setupChart() {
        chartView.setOnEntryClickListener(entryClickListener);
        chartView.setOnClickListener(chartClickListener);
        gridPaint = new Paint();
        gridPaint.setColor(context.getResources().getColor(R.color.line_grid));
        // Dashed grid: 5 px drawn, then a 5 px gap, with a 0.75 dp stroke.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(ChartUtils.dpToPx(0.75f));
    }

    /**
     * Precondition: chartPointArr[0] holds at least one point, since its first value seeds both
     * min and max.
     */
    public void setData(ChartPoint[][] chartPointArr) {
        data = chartPointArr;
        chartView.reset();
        LineDataSet lineDataSet = new LineDataSet();
        lineDataSet.addPoints(chartPointArr[0]);
        // Line, dot stroke and dot fill all use the same line color.
        lineDataSet.setSmooth(true).setLineColor(context.getResources().getColor(R.color.line)).setLineThickness(ChartUtils.dpToPx(2.5f))
                .setDotsStrokeThickness(ChartUtils.dpToPx(1.0f)).setDotsStrokeColor(context.getResources().getColor(R.color.line))
                .setDotsColor(context.getResources().getColor(R.color.line)).setDotsRadius(ChartUtils.dpToPx(2.0f));
        chartView.addData(lineDataSet);
        // Values are truncated to int, so 7.9 counts as 7; min is rounded down, so -4.5 counts as -5.
        int min = (int) Math.floor(chartPointArr[0][0].getValue());
        int max = (int) chartPointArr[0][0].getValue();
        int i = 1;
        while (i < chartPointArr[0].length) {
            // Comparisons use the raw value, so a value between the stored min and its floor, such
            // as -4.2 against -5, leaves min unchanged.
            if (min > chartPointArr[0][i].getValue()) {
                min = (int) Math.floor(chartPointArr[0][i].getValue());
            }
            if (max < chartPointArr[0][i].getValue()) {
                max = (int) chartPointArr[0][i].getValue();
            }
            i++;
        }
        // Round the axis bounds to multiples of 4 and keep a span of at least 16
        int upper = (max / 4) * 4 + 4;
        int lower = (int) Math.floor(min / 4.0) * 4;
        // Example: values 10 to 12 give lower 8 and upper 16; that span of 8 is widened to 0..24
        // with step 6. Both bounds stay multiples of 4, so the span always divides by 4 exactly.
        if (upper - lower < 16) {
            upper += 8;
            lower -= 8;
        }
        int step = (upper - lower) / 4;
        // Axis lines are hidden and labels are drawn outside; the format turns 24 into the label
        // 24%.
        chartView.setBorderSpacing(0.0f).setGrid(ChartView.GridType.HORIZONTAL, gridPaint).setXAxisVisible(false)
                .setYLabelPosition(ChartAxis.LabelPosition.OUTSIDE).setYAxisVisible(false)
                .setXLabelPosition(ChartAxis.LabelPosition.OUTSIDE).setAxisBorderValues(lower, upper, step)
                .setLabelsFormat(new DecimalFormat("#'%'")).show(buildOptions());
    }

    @SuppressLint("NewApi")
    final void showTooltip(int setIndex, int entryIndex, Rect entryRect) {
        tooltip = (TextView) LayoutInflater.from(context).inflate(R.layout.chart_tooltip, null);
        tooltip.setText(Integer.toString((int) data[setIndex][entryIndex].getValue()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ChartUtils.dpToPx(35.0f), (int) ChartUtils.dpToPx(35.0f));
        params.leftMargin = entryRect.centerX() - (params.width / 2);
        params.topMargin = entryRect.centerY() - (params.height / 2);
        tooltip.setLayoutParams(params);
        // From API 12 on it pops in over 150 ms, from invisible and zero scale to full size around
        // its centre with one full turn; older devices show it without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            tooltip.setPivotX((float) (params.width / 2));
            tooltip.setPivotY((float) (params.height / 2));
            tooltip.setAlpha(0.0f);
            tooltip.setScaleX(0.0f);
            tooltip.setScaleY(0.0f);
            tooltip.animate().setDuration(150).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).rotation(360.0f).setInterpolator(showInterpolator);
        }
        chartView.showTooltip(tooltip);
    }

    @SuppressLint("NewApi")
    final void hideTooltip(int setIndex, int entryIndex, Rect entryRect) {
        // From API 16 removal waits for a 100 ms shrink and fade, and TooltipRemoveTask then
        // clears the field and reopens, so tooltip stays non-null until the animation ends;
        // earlier versions remove it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tooltip.animate().setDuration(100).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(hideInterpolator).withEndAction(new TooltipRemoveTask(this, entryIndex, setIndex, entryRect));
            return;
        }
        chartView.dismissTooltip(tooltip);
        tooltip = null;
        if (entryIndex != -1) {
            showTooltip(setIndex, entryIndex, entryRect);
        }
    }
}
