package com.soldanix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldanix.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab strip shows one tab per page, marks the pager's page, and a tab tap turns the pager. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {
	private static final String[] TITLES = { "Hot", "Latest", "Mine" };

	private ViewPager pager;
	private PagerSlidingTabStrip strip;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		strip = new PagerSlidingTabStrip(activity, null);
		root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
		pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		pager.setAdapter(new TitlesAdapter());
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		strip.setViewPager(pager);
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView tab(int i) {
		return (TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void oneTabPerPageWithItsTitle() {
		assertEquals(3, ((ViewGroup) strip.getChildAt(0)).getChildCount());
		for (int i = 0; i < TITLES.length; i++) {
			assertEquals(TITLES[i], tab(i).getText().toString());
			Backend.shown(tab(i));
		}
	}

	@Test
	public void followsThePager() {
		int selected = tab(0).getCurrentTextColor();
		assertNotEquals(selected, tab(2).getCurrentTextColor());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(selected, tab(2).getCurrentTextColor());
		assertNotEquals(selected, tab(0).getCurrentTextColor());
	}

	@Test
	public void tabTapTurnsThePager() {
		tab(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		tab(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(tab(0).getCurrentTextColor(), tab(1).getCurrentTextColor());
	}

	/** Three plain pages with titles. */
	private static class TitlesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(container.getContext());
			page.setText(TITLES[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
