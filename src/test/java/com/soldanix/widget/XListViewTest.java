package com.soldanix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list: a pull down at the top refreshes, a pull up at the end loads more, and both stop when told. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private Activity activity;
	private XListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		list.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag from y0 to y1 in ten moves, then lifted. */
	private void drag(float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String headerHint() {
		return ((TextView) list.findViewById(R.id.header_hint_text)).getText().toString();
	}

	@Test
	public void pullDownRefreshesUntilStopped() {
		drag(50, 450);
		assertEquals(1, refreshes);
		assertEquals(0, loads);
		assertEquals(activity.getString(R.string.xlistview_header_hint_loading), headerHint());

		// a second pull while refreshing starts nothing
		drag(50, 450);
		assertEquals(1, refreshes);

		list.stopRefresh();
		assertEquals(activity.getString(R.string.xlistview_header_hint_normal), headerHint());
		drag(50, 450);
		assertEquals(2, refreshes);
	}

	@Test
	public void shortPullDoesNotRefresh() {
		drag(50, 80);
		assertEquals(0, refreshes);
	}

	@Test
	public void pullUpAtTheEndLoadsMoreUntilStopped() {
		drag(400, 0);
		assertEquals(1, loads);
		assertEquals(0, refreshes);
		assertTrue(list.isLoadingMore());

		list.stopLoadMore();
		assertFalse(list.isLoadingMore());
		drag(400, 0);
		assertEquals(2, loads);
	}

	@Test
	public void startCallsTheListenerAndStopEndsIt() {
		list.startRefresh();
		list.startLoadMore();
		assertEquals(1, refreshes);
		assertEquals(1, loads);
		list.stopRefresh();
		list.stopLoadMore();
		assertFalse(list.isLoadingMore());
		assertEquals(activity.getString(R.string.xlistview_header_hint_normal), headerHint());
	}

	@Test
	public void noLoadMoreWhenTurnedOff() {
		list.setPullLoadEnable(false);
		drag(400, 0);
		assertEquals(0, loads);
		assertFalse(list.isPullLoadEnable());
	}

	@Test
	public void rowPositionsCountTheHeader() {
		// the refresh header is row 0, so the adapter's first item is row 1
		assertEquals("a", list.getItemAtPosition(1));
		Backend.shown(list.getChildAt(1));
	}
}
