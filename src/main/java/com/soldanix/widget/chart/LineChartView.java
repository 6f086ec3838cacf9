/*
 * Draws each data set as one path through its points, placed by entryX and entryY, then draws
 * optional dots over it. A single Path and two Paints are reused for every set, so each set's
 * colour, width and style are set just before its draw calls.
 */
package com.soldanix.widget.chart;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A chart that draws each data set as a line, straight or smooth, with optional dots.
 */
public class LineChartView extends ChartView {

	// how far the curve's control points reach towards the neighbouring points
	private static final float SMOOTHNESS = 0.15f;

	private final Paint linePaint;
	private final Paint dotPaint;
	private final Path path = new Path();

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDrawData(Canvas canvas) {
		for (LineDataSet set : data) {
			ArrayList<ChartPoint> points = set.points;
			int n = points.size();
			// An empty set is skipped because the path must start at point 0.
			if (n == 0) {
				continue;
			}
			// The shared path still holds the previous set's line; without reset the sets would
			// join.
			path.reset();
			path.moveTo(entryX(0, n), entryY(points.get(0).value));
			for (int i = 1; i < n; i++) {
				float x = entryX(i, n);
				float y = entryY(points.get(i).value);
				if (set.smooth) {
					// control points follow the slope through the neighbours on each side
					int prev = Math.max(i - 2, 0);
					int next = Math.min(i + 1, n - 1);
					float x0 = entryX(i - 1, n);
					float y0 = entryY(points.get(i - 1).value);
					// c1 leaves the previous point along the prev-to-current slope, and c2 reaches
					// the current point along the previous-to-next slope. At i = 1, prev clamps to
					// 0, so c1 = x0 + (x - x0) * 0.15; at the last point, next clamps to i itself.
					float c1x = x0 + (x - entryX(prev, n)) * SMOOTHNESS;
					float c1y = y0 + (y - entryY(points.get(prev).value)) * SMOOTHNESS;
					float c2x = x - (entryX(next, n) - x0) * SMOOTHNESS;
					float c2y = y - (entryY(points.get(next).value) - y0) * SMOOTHNESS;
					path.cubicTo(c1x, c1y, c2x, c2y, x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			linePaint.setColor(set.lineColor);
			linePaint.setStrokeWidth(set.lineThickness);
			canvas.drawPath(path, linePaint);

			if (set.dots) {
				for (int i = 0; i < n; i++) {
					float x = entryX(i, n);
					float y = entryY(points.get(i).value);
					// Fill is set again for each dot because the outline pass below leaves the
					// paint on STROKE.
					dotPaint.setStyle(Paint.Style.FILL);
					dotPaint.setColor(set.dotsColor);
					canvas.drawCircle(x, y, set.dotsRadius, dotPaint);
					// A thickness of 0, the default, draws no outline ring.
					if (set.dotsStrokeThickness > 0) {
						dotPaint.setStyle(Paint.Style.STROKE);
						dotPaint.setStrokeWidth(set.dotsStrokeThickness);
						dotPaint.setColor(set.dotsStrokeColor);
						canvas.drawCircle(x, y, set.dotsRadius, dotPaint);
					}
				}
			}
		}
	}
}
