/*
 * Drives the forum screen under Robolectric with canned answers keyed by ApiUrls strings,
 * formatted with the same arguments the app is expected to send. Each page fragment is looked up
 * by type in the activity's fragment manager. The test waits until the asynchronous loads fill the
 * lists, then compares Shown.rows, where each row is one string of its visible texts joined by
 * "|". Answers must be set before the screen or action that requests them.
 */
package com.soldanix.bbs;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static com.soldanix.bbs.Shown.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;

/** Job 46: the forum's hot posts, columns and activities, and a column's posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * The uid the URLs are formatted with when no test logs in; PostTest reuses it for its guest
	 * cases.
	 */
	static final int GUEST = 259656;
	/**
	 * Two columns separated by "<~>", with fields separated by "<^>". The second column has an
	 * empty picture field, and the last fields, 12 and 3, show as "帖子数 12 条" and "帖子数 3 条".
	 */
	static final String THEMES = "7<^>港股<^>港股讨论<^>http://img.test/7.png<^>12<~>8<^>美股<^>美股讨论<^><^>3";

	/** A listed post: id, title, text, time, uid, name, avatar, likes, replies, picture, essence, liked. */
	static String post(int id, String title, String name) {
		// The minute is the id modulo 10, so post 41 shows "10:01" and 42 shows "10:02". The
		// marked stock text shows as "看好浦发银行", and the rows list replies (2) before likes (5).
		return id + "<^>" + title + "<^>看好[C6^浦发银行^600000]<^>10:0" + id % 10 + "<^>9<^>" + name + "<^><^>5<^>2<^><^>0<^>0";
	}

	/**
	 * Returns null when no attached fragment has the type yet, which the wait after switching
	 * pages relies on.
	 */
	private static <T extends Fragment> T page(BBSActivity bbs, Class<T> type) {
		for (Fragment fragment : bbs.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	private static BBSActivity forum() {
		return Robolectric.buildActivity(BBSActivity.class, new Intent()).setup().get();
	}

	@Test
	public void forumShowsHotPostsColumnsAndActivitiesAndOpensAColumn() throws Exception {
		// One reply carries both the pinned line "置顶：开户指南", shown in topLayout, and post 41, shown
		// as the list's only row.
		backend.answer(String.format(ApiUrls.BBS_0611_URL, GUEST, 0, 20), "1<|>ok<|><|>0<|><|>1<~>31<^>7<^>置顶：开户指南<|>" + post(41, "今天大盘", "老王"));
		backend.answer(ApiUrls.BBS_0603_URL, "1<|>ok<|>" + THEMES);
		// The activity records end in 0 and 1: the first shows "结束日期：05-01" from its date field,
		// and the second shows "已结束".
		backend.answer(String.format(ApiUrls.BBS_0612_URL, GUEST, 10000001, 1, 0, 20),
				"1<|>ok<|>0<|><|><|><|>51<^>炒股大赛<^><^><^><^><^><^><^><^><^><^><^>0<^>05-01<~>52<^>老活动<^><^><^><^><^><^><^><^><^><^><^>1");
		BBSActivity bbs = forum();
		ThemeListFragment columns = page(bbs, ThemeListFragment.class);
		HotPostFragment hot = page(bbs, HotPostFragment.class);
		await(() -> rows(columns.listView).size() == 2 && rows(hot.listView).size() == 1);
		assertEquals("[港股|港股讨论|帖子数 12 条, 美股|美股讨论|帖子数 3 条]", rows(columns.listView).toString());
		assertEquals("[老王|10:01|今天大盘|看好浦发银行|2|5]", rows(hot.listView).toString());
		Backend.shown(Shown.withText(hot.listView, "今天大盘"));
		assertEquals("置顶：开户指南", texts(hot.topLayout));

		((ViewPager) bbs.findViewById(R.id.vp)).setCurrentItem(2, false);
		// With ViewPager's default offscreen limit of one, the third page is only built once
		// selected, so page() can return null at first.
		await(() -> page(bbs, ActivityListFragment.class) != null && rows(page(bbs, ActivityListFragment.class).listView).size() == 2);
		assertEquals("[炒股大赛|结束日期：05-01, 老活动|已结束]", rows(page(bbs, ActivityListFragment.class).listView).toString());
		Backend.shown(Shown.withText(page(bbs, ActivityListFragment.class).listView, "炒股大赛"));

		// The column reply is keyed by column id 7, the first record in THEMES, and holds a pinned
		// "【置顶】版规" and post 42.
		backend.answer(String.format(ApiUrls.BBS_0612_URL, GUEST, 7, 0, 0, 20), "1<|>ok<|>0<|><|><|>1<~>33<^>7<^>【置顶】版规<|>" + post(42, "港股通开了", "阿明"));
		// Position 1 opens the first column, 港股, as the title check below confirms.
		columns.listView.performItemClick(null, 1, 0);
		PostListActivity column = Shown.next(bbs);
		await(() -> rows(column.listView).size() == 1);
		assertEquals("港股|【置顶】版规", texts(column.getHeadTitleView()) + "|" + texts(column.headerLayout));
		assertEquals("[阿明|10:02|港股通开了|看好浦发银行|2|5]", rows(column.listView).toString());
		Backend.shown(Shown.withText(column.listView, "港股通开了"));
	}

	@Test
	public void cachedColumnsStayWhenTheServerRefuses() {
		// Seeding the cache before the activity is built lets the two cached columns appear
		// without a successful reply.
		SharedPrefs.getInstance().putCacheData("themebar", THEMES);
		// A leading 0 marks a refusal: its message shows as a toast, and the cached rows must
		// stay.
		backend.answer(ApiUrls.BBS_0603_URL, "0<|>系统维护");
		BBSActivity bbs = forum();
		await(() -> "系统维护".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(page(bbs, ThemeListFragment.class).listView).size());
		((ViewPager) bbs.findViewById(R.id.vp)).setCurrentItem(1, false);
		Backend.shown(Shown.withText(page(bbs, ThemeListFragment.class).listView, "港股"));
	}

	@Test
	public void hotPostsPageOnAfterTheLastPostUntilTheServerSaysNoMore() {
		// The more field is 1 here and 0 on the next page, which the test ties to isPullLoadEnable
		// turning true and then false.
		backend.answer(String.format(ApiUrls.BBS_0611_URL, GUEST, 0, 20), "1<|>ok<|><|>1<|><|>0<|>" + post(41, "第一页", "老王"));
		// The second page is asked for after 41, the id of the last post on the first page.
		backend.answer(String.format(ApiUrls.BBS_0611_URL, GUEST, 41, 20), "1<|>ok<|><|>0<|><|>0<|>" + post(40, "第二页", "老李"));
		HotPostFragment hot = page(forum(), HotPostFragment.class);
		await(() -> rows(hot.listView).size() == 1);
		assertTrue(hot.listView.isPullLoadEnable());
		hot.listView.startLoadMore();
		await(() -> rows(hot.listView).size() == 2);
		assertTrue(rows(hot.listView).get(1).contains("第二页"));
		Backend.shown(Shown.withText(hot.listView, "第二页"));
		assertFalse(hot.listView.isPullLoadEnable());
	}
}
