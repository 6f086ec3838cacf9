/*
 * Opens the headline screen, whose first fragment is the news list, and feeds it pages built by
 * page(). The first headline of a page is drawn above the list, so a two-item page yields one row.
 * A successful reply is cached verbatim under "news". When the server refuses, the cached page
 * shows instead, and paging continues from the last id shown.
 */
package com.soldanix.bbs;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;

/** Job 49: finance headlines, the first over the list, each opening as a headline post. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

	@Rule
	public Backend backend = new Backend();

	/** A page: status, message, more flag, then rows of id, time, title, comments, source, picture. */
	static String page(int more, String rows) {
		// For example, page(0, "x") gives "1<|>ok<|>0<|><|>x".
		return "1<|>ok<|>" + more + "<|><|>" + rows;
	}

	private static NewsListFragment open() {
		HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class, new Intent()).setup().get();
		// Assumes the news list is the first fragment the activity adds.
		return (NewsListFragment) headlines.getSupportFragmentManager().getFragments().get(0);
	}

	@Test
	public void headlinesShowAndOpenAsHeadlinePosts() {
		String news = page(1, "91<^>09:00<^>央行降准<^>12<^>财经网<^>http://img.test/91.jpg<~>90<^>08:30<^>油价上调<^>3<^>新华社<^>http://img.test/90.jpg");
		backend.answer(String.format(ApiUrls.BBS_0613_URL, 0, 20), news);
		NewsListFragment list = open();
		// Two headlines arrive, but only one row: the first headline is rendered apart from the
		// rows.
		await(() -> rows(list.listView).size() == 1);
		// Adapter position 1 renders the first headline, 央行降准.
		assertEquals("央行降准", Shown.texts(list.listView.getAdapter().getView(1, null, list.listView)));
		assertEquals("[油价上调|新华社|评论：3]", rows(list.listView).toString());
		Backend.shown(Shown.withText(list.listView, "油价上调"));
		assertEquals(news, SharedPrefs.getInstance().getCachePrefs().getString("news", null));

		// Position 2 is headline 90, which must open PostContentActivity with tid 90 and the
		// headline flag set.
		list.listView.performItemClick(null, 2, 0);
		Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(PostContentActivity.class.getName() + " 90 true", open.getComponent().getClassName() + " " + open.getIntExtra("tid", 0) + " " + open.getBooleanExtra("headline", false));
	}

	@Test
	public void cachedHeadlinesShowFirstAndMorePagesFollowTheLastOne() {
		// Cached page with 80 and 79: 80 goes above the list, and 79 becomes the only row.
		SharedPrefs.getInstance().putCacheData("news", page(1, "80<^>07:00<^>昨日收盘<^>1<^>财经网<~>79<^>06:00<^>隔夜美股<^>0<^>财经网"));
		backend.answer(String.format(ApiUrls.BBS_0613_URL, 0, 20), "0<|>维护中");
		NewsListFragment list = open();
		await(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[隔夜美股|财经网|评论：0]", rows(list.listView).toString());

		// Paging asks for the page after 79, the last id shown, and the 0 more flag then disables
		// loading more.
		backend.answer(String.format(ApiUrls.BBS_0613_URL, 79, 20), page(0, "78<^>05:00<^>早间提示<^>2<^>新华社"));
		assertTrue(list.listView.isPullLoadEnable());
		list.listView.startLoadMore();
		await(() -> rows(list.listView).size() == 2);
		assertEquals("早间提示|新华社|评论：2", rows(list.listView).get(1));
		Backend.shown(Shown.withText(list.listView, "早间提示"));
		assertFalse(list.listView.isPullLoadEnable());
	}
}
