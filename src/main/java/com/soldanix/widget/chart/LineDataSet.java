package com.soldanix.widget.chart;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One line of a LineChartView: its points and how the line and its dots look.
 */
public class LineDataSet {

	final ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
	boolean smooth;
	boolean dots;
	int lineColor = 0xFF000000;
	float lineThickness = ChartUtils.dpToPx(1);
	int dotsColor = 0xFF000000;
	float dotsRadius = ChartUtils.dpToPx(3);
	float dotsStrokeThickness;
	int dotsStrokeColor = 0xFF000000;

	public void addPoints(ChartPoint[] newPoints) {
		Collections.addAll(points, newPoints);
	}

	/** Curves through the points instead of straight segments. */
	public LineDataSet setSmooth(boolean smooth) {
		this.smooth = smooth;
		return this;
	}

	/** Draws a dot on each point. Setting a dot colour, radius or stroke turns the dots on too. */
	public LineDataSet setDots(boolean dots) {
		this.dots = dots;
		return this;
	}

	public LineDataSet setLineColor(int color) {
		lineColor = color;
		return this;
	}

	public LineDataSet setLineThickness(float thickness) {
		lineThickness = thickness;
		return this;
	}

	public LineDataSet setDotsColor(int color) {
		dots = true;
		dotsColor = color;
		return this;
	}

	public LineDataSet setDotsRadius(float radius) {
		dots = true;
		dotsRadius = radius;
		return this;
	}

	public LineDataSet setDotsStrokeThickness(float thickness) {
		dots = true;
		dotsStrokeThickness = thickness;
		return this;
	}

	public LineDataSet setDotsStrokeColor(int color) {
		dots = true;
		dotsStrokeColor = color;
		return this;
	}
}
