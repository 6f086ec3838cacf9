package com.soldanix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldanix.Backend;
import com.soldanix.ui.LineChartController;
import com.soldanix.widget.chart.ChartAxis;
import com.soldanix.widget.chart.ChartPoint;
import com.soldanix.widget.chart.ChartUtils;
import com.soldanix.widget.chart.EntryClickListener;
import com.soldanix.widget.chart.LineChartView;
import com.soldanix.widget.chart.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on a line chart reports the entry under it; a tap away from the line is a plain click. */
@RunWith(RobolectricTestRunner.class)
public class LineChartViewTest {
	private static final int WIDTH = 400;
	private static final int HEIGHT = 300;

	private Activity activity;
	private LineChartView chart;
	private final int[] hit = { -1, -1 };
	private Rect hitRect;
	private int clicks;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		chart = new LineChartView(activity, null);
		FrameLayout root = new FrameLayout(activity);
		root.addView(chart, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
		activity.setContentView(root);
		chart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks++;
			}
		});
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsTheTappedEntry() {
		chart.setOnEntryClickListener(new EntryClickListener() {
			@Override
			public void onEntryClick(int setIndex, int entryIndex, Rect rect) {
				hit[0] = setIndex;
				hit[1] = entryIndex;
				hitRect = rect;
			}
		});
		LineDataSet set = new LineDataSet();
		set.addPoints(new ChartPoint[] { new ChartPoint("1", 0), new ChartPoint("2", 20), new ChartPoint("3", 50),
				new ChartPoint("4", 80), new ChartPoint("5", 100) });
		chart.addData(set);
		chart.setBorderSpacing(0).setXLabelPosition(ChartAxis.LabelPosition.NONE).setYLabelPosition(ChartAxis.LabelPosition.NONE)
				.setAxisBorderValues(0, 100, 25).show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WIDTH, chart.getWidth());

		// without labels the plot spans the width, and half a 12dp label height is kept above and
		// below: entry 2 (value 50 of 0..100) sits in the middle
		float margin = ChartUtils.dpToPx(12) / 2;
		float x = WIDTH / 2f;
		float y = HEIGHT - margin - 0.5f * (HEIGHT - 2 * margin);
		tap(x + 3, y - 3);
		assertEquals(0, hit[0]);
		assertEquals(2, hit[1]);
		assertTrue(hitRect.contains((int) x, (int) y));
		Backend.shown(chart);
		assertEquals((int) x, hitRect.centerX());
		assertEquals(0, clicks);

		// entry 1 (value 20) is at a quarter of the width; a tap high above it hits nothing
		tap(WIDTH / 4f, margin);
		assertEquals(2, hit[1]);
		assertEquals(1, clicks);
	}

	@Test
	public void controllerShowsTheTappedValue() {
		LineChartController controller = new LineChartController(activity, chart);
		// one value only: it is drawn in the middle of the width
		controller.setData(new ChartPoint[][] { { new ChartPoint("a", 7) } });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, chart.getChildCount());
		// the axis runs from -4 to 16 (a span of at least 16 around 7); 7 lies at (16 - 7) / 20 of
		// the plot height from its top, and the plot leaves room for an x label below
		float label = ChartUtils.dpToPx(12);
		float top = label / 2;
		float bottom = HEIGHT - label - ChartUtils.dpToPx(6);
		tap(WIDTH / 2f + chartLeftShift(), top + (bottom - top) * 9 / 20);
		assertEquals(1, chart.getChildCount());
		assertEquals("7", ((TextView) chart.getChildAt(0)).getText().toString());
		Backend.shown(chart.getChildAt(0));
	}

	/** The y labels take room on the left, so a single entry sits right of the view's middle. */
	private float chartLeftShift() {
		android.graphics.Paint p = new android.graphics.Paint();
		p.setTextSize(ChartUtils.dpToPx(12));
		float widest = 0;
		for (int v = -4; v <= 16; v += 5) {
			widest = Math.max(widest, p.measureText(v + "%"));
		}
		return (widest + ChartUtils.dpToPx(6)) / 2;
	}
}
