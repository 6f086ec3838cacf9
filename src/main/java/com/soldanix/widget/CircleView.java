package com.soldanix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose coloured arc, from the top clockwise, shows a share of the whole circle.
 */
public class CircleView extends View {

	// index 0: profit (red), index 1: loss (green)
	private static final int[] COLORS = { 0xFFE8574A, 0xFF3BB067 };
	private static final int TRACK_COLOR = 0xFFE5E5E5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int angle;
	private int color = COLORS[0];

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	/** Sweep of the arc in degrees, 0 to 360. */
	public void setAngle(int degrees) {
		angle = degrees;
		invalidate();
	}

	/** 0 draws the arc in the profit colour, 1 in the loss colour. */
	public void setColor(int index) {
		color = COLORS[index];
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		if (size <= 0) {
			return;
		}
		float stroke = size / 8f;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
		oval.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
		paint.setStrokeWidth(stroke);
		paint.setColor(TRACK_COLOR);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(color);
		canvas.drawArc(oval, -90, angle, false, paint);
	}
}
