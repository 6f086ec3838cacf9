package com.soldanix.common.graphics;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/** Chart drawing helpers: text placed by its top edge and an anchor, dashed lines, text size. */
public class DrawUtils {

	/** Anchors for drawText: x is the text's left edge, centre or right edge; y is always its top. */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	public static void drawText(Canvas canvas, Paint paint, String text, int x, int y, int align) {
		float left = x;
		if (align == ALIGN_CENTER) {
			left = x - paint.measureText(text) / 2;
		} else if (align == ALIGN_RIGHT) {
			left = x - paint.measureText(text);
		}
		canvas.drawText(text, left, y - paint.getFontMetrics().ascent, paint);
	}

	/** A dashed line; the paint's own path effect is put back afterwards. */
	public static void drawLine(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2) {
		PathEffect old = paint.getPathEffect();
		paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		canvas.drawLine(x1, y1, x2, y2, paint);
		paint.setPathEffect(old);
	}

	public static TextMetrics measureText(Paint paint, String text) {
		TextMetrics tm = new TextMetrics();
		Paint.FontMetrics fm = paint.getFontMetrics();
		tm.width = (int) Math.ceil(paint.measureText(text));
		tm.height = (int) Math.ceil(fm.descent - fm.ascent);
		return tm;
	}
}
