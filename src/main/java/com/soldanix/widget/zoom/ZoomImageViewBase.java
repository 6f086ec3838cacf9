package com.soldanix.widget.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: a base fit of the image plus a zoom and pan on top.
 */
public class ZoomImageViewBase extends ImageView {

	/** How the image is placed before any zoom. */
	public enum DisplayType {
		/** at its own size, centred */
		NONE,
		/** scaled to fit inside the view, centred */
		FIT_TO_SCREEN
	}

	protected static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final RectF bounds = new RectF();
	private DisplayType displayType = DisplayType.NONE;

	public ZoomImageViewBase(Context context) {
		this(context, null);
	}

	public ZoomImageViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
		resetMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// the platform constructor may call this before the fields of this class are set
		if (suppMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			resetMatrix();
		}
	}

	/** The zoom on top of the base fit: 1 is the base fit itself. */
	protected float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Zooms to the given scale (kept within 1 and MAX_SCALE) around a point of the view. */
	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1f, Math.min(scale, MAX_SCALE));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		applyMatrix();
	}

	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	private void resetMatrix() {
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			float scale = 1f;
			if (displayType == DisplayType.FIT_TO_SCREEN) {
				scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
			}
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - d.getIntrinsicWidth() * scale) / 2f, (viewHeight - d.getIntrinsicHeight() * scale) / 2f);
		}
		applyMatrix();
	}

	/** Keeps the image on screen: centred where it is smaller than the view, edge to edge where larger. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			displayMatrix.set(baseMatrix);
			displayMatrix.postConcat(suppMatrix);
			bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			displayMatrix.mapRect(bounds);
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			suppMatrix.postTranslate(correction(bounds.left, bounds.right, viewWidth), correction(bounds.top, bounds.bottom, viewHeight));
		}
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0f;
	}
}
