/*
 * Robolectric tests for the home dashboard, trader rankings, user search, a user's home page and
 * following. Each test registers Backend replies under formatted ApiUrls, opens a screen through
 * Screens, waits for rows or text to fill in, then clicks and checks the intent Screens.started
 * reads back. The userHome helper sets the viewer up as a guest or a logged-in user and answers
 * the profile request before the page opens. Each endpoint's reply uses its own separators (<|>,
 * <~>, <^>, ~, | or commas), which the tests mirror field by field.
 */
package com.soldanix.simulatetrade;

import static com.soldanix.simulatetrade.Screens.open;
import static com.soldanix.simulatetrade.Screens.rows;
import static com.soldanix.simulatetrade.Screens.started;
import static com.soldanix.simulatetrade.Screens.tap;
import static com.soldanix.simulatetrade.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.model.UserAccount;
import com.soldanix.other.HelpActivity;
import com.soldanix.personalcenter.FollowListActivity;
import com.soldanix.realTrade.RealTradeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.widget.chart.LineChartView;

/** Jobs 9-13: the home dashboard, trader rankings, user search, a user's home page and following. */
@RunWith(RobolectricTestRunner.class)
public class HomeTradersTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void dashboardOpensLiveRoomsBannersAndRankings() {
		// After code and message, banners are split by <~> and fields by <^>: type, image, title,
		// a field left 0, and a URL id. Type 3 opens HelpActivity with the title and "guide". Type
		// 5 opens RealTradeActivity.
		backend.answer(String.format(ApiUrls.BANNER_URL, 1), "1<|>ok<|>3<^>http://s.stocksim.example/img/b1.png<^>新手入门<^>0<^>guide"
				+ "<~>5<^>http://s.stocksim.example/img/b2.png<^>实盘开户<^>0<^>0");
		// Rows are split by | and fields by ~. The last field is the room id a click stores on
		// MyApplication.
		backend.answer(ApiUrls.ROOM_INDEX_DT_URL, "1~http://s.stocksim.example/img/h1.png~股市老王~12-15~10:30~早盘银行走强~101"
				+ "|2~http://s.stocksim.example/img/h2.png~短线阿明~12-15~10:42~控制仓位~102");
		HomeActivity home = open(HomeActivity.class, new Intent());
		ListView feed = (ListView) home.findViewById(R.id.home_lv);
		Backend.await(() -> rows(feed).size() == 2);
		Backend.shown(feed);
		// Header count + 1 is the second feed row, so room 102 is expected, not 101.
		feed.performItemClick(null, feed.getHeaderViewsCount() + 1, 0);
		started(home, LiveRoomTabActivity.class);
		assertEquals(102, ((MyApplication) home.getApplication()).getRoom().roomId);

		// banners 1 and 2 (of the six the two make), once the carousel moves on
		ViewPager banners = (ViewPager) home.findViewById(R.id.gg_vp);
		// Waits for the banner request and for the pager to hold more than one page before any
		// page is clicked.
		Backend.await(() -> backend.asked("i_oth_0901_v1&type=1") == 1 && banners.getChildCount() > 1);
		banners.setCurrentItem(1, false);
		Backend.await(() -> true);
		// The same child view is clicked twice, and what it opens follows the pager's current
		// item. Item 1 is 1 mod 2, the type 5 banner; item 2 is 0 mod 2, the type 3 banner.
		View page = banners.getChildAt(banners.getChildCount() - 1);
		page.performClick();
		started(home, RealTradeActivity.class);
		banners.setCurrentItem(2, false);
		page.performClick();
		Intent help = started(home, HelpActivity.class);
		assertEquals("guide", help.getStringExtra("urlid"));
		assertEquals("新手入门", help.getStringExtra("title"));

		int[] buttons = { R.id.home_dengji, R.id.home_zong, R.id.home_yue, R.id.home_zhou, R.id.home_ri };
		String[] titles = { "操盘等级", "总收益率", "月收益率", "周收益率", "日收益率" };
		// Buttons, titles and types line up by index. For example home_zhou sends "周收益率" with type
		// 4, which the ranking test's URL reuses.
		int[] types = { 3, 1, 0, 4, 5 };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent rank = started(home, TraderRankActivity.class);
			assertEquals(titles[i], rank.getStringExtra("arg"));
			assertEquals(types[i], rank.getIntExtra("t", -1));
		}
	}

	@Test
	public void aFeedRowWithoutARoomIdShowsItsOwnTextsAndOpens() {
		// The second row has only four fields: no message and no room id.
		backend.answer(ApiUrls.ROOM_INDEX_DT_URL, "1~http://s.stocksim.example/img/h1.png~股市老王~12-15~10:30~早盘银行走强~101"
				+ "|2~http://s.stocksim.example/img/h2.png~短线阿明~12-15");
		HomeActivity home = open(HomeActivity.class, new Intent());
		ListView feed = (ListView) home.findViewById(R.id.home_lv);
		Backend.await(() -> rows(feed).size() == 2);
		int first = feed.getHeaderViewsCount();
		feed.performItemClick(null, first + 1, 0);
		started(home, LiveRoomTabActivity.class);
		assertEquals("短线阿明", ((MyApplication) home.getApplication()).getRoom().roomName);
		// Passing the first row's view as the convert view checks that a recycled row overwrites
		// its message with an empty one instead of keeping the first row's.
		View row = feed.getAdapter().getView(first + 1, feed.getAdapter().getView(first, null, feed), feed);
		assertEquals("短线阿明 ", text(row, R.id.dt_name) + " " + text(row, R.id.dt_con));
	}

	@Test
	public void bannerItemWithoutItsEmptyTrailingFields() {
		// split drops empty trailing fields, so such an item arrives with fewer than five
		backend.answer(String.format(ApiUrls.BANNER_URL, 1), "1<|>ok<|>5<^>http://s.stocksim.example/img/b2.png<^>实盘开户<^><^>");
		HomeActivity home = open(HomeActivity.class, new Intent());
		ViewPager banners = (ViewPager) home.findViewById(R.id.gg_vp);
		Backend.await(() -> backend.asked("i_oth_0901_v1&type=1") == 1 && banners.getChildCount() > 1);
		// With a single banner, item 1 still maps to it, so the trailing-field item is the one
		// clicked.
		banners.setCurrentItem(1, false);
		Backend.await(() -> true);
		banners.getChildAt(banners.getChildCount() - 1).performClick();
		started(home, RealTradeActivity.class);
	}

	@Test
	public void rankingListsTradersAndOpensTheirHomePage() {
		// Type 4 from the weekly button fills the URL. Rows are split by | and fields by commas:
		// level, uid, a third number, name and return. The click below must pass uid 77.
		backend.answer(String.format(ApiUrls.GSG_MONCPTOP_URL, 1, 4), "37,77,88,股市老王,25.5|3,78,89,短线阿明,-1.2");
		HomeActivity home = open(HomeActivity.class, new Intent());
		home.findViewById(R.id.home_zhou).performClick();
		TraderRankActivity rank = open(TraderRankActivity.class, started(home, TraderRankActivity.class));
		ListView list = (ListView) rank.findViewById(R.id.frag_xlv);
		Backend.await(() -> rows(list).size() == 2);
		assertEquals("周收益榜", text(rank, R.id.head_tv));
		Backend.shown(list);
		assertEquals("[股市老王, 短线阿明]", rows(list, R.id.frag_name).toString());
		assertEquals("[25.5%, -1.2%]", rows(list, R.id.frag_con).toString());
		// level 37 is drawn as 25, 5, 5, 1, 1
		assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.mdlv_dj5).getVisibility());
		assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.mdlv_dj6).getVisibility());

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		UserAccount user = (UserAccount) started(rank, UserHomeActivity.class).getSerializableExtra("user");
		assertEquals(77, user.serverUid);
	}

	@Test
	public void searchShowsStocksAndUsersAndOpensAUser() {
		backend.logIn("alice", 4321);
		HomeActivity home = open(HomeActivity.class, new Intent());
		home.findViewById(R.id.home_search).performClick();
		SearchUserActivity search = open(SearchUserActivity.class, started(home, SearchUserActivity.class));
		// The search URL carries the viewer's uid 4321. The reply is registered before typing so
		// the first request finds it.
		String url = String.format(ApiUrls.PUB_0003_URL, 4321, 1, 1, 20);
		// The fifth field "code<~>name" is shown as "600000(浦发银行)". The sixth holds users split by
		// <^>, with <~> fields: avatar, name and uid.
		backend.answer(url, "1<|>ok<|>1<|>x<|>600000<~>浦发银行<|>http://s.stocksim.example/img/a.png<~>股市老王<~>77"
				+ "<^>http://s.stocksim.example/img/b.png<~>老王的朋友<~>78");
		EditText box = (EditText) search.findViewById(R.id.home_search);
		box.setText(" 老王 ");
		ListView list = (ListView) search.findViewById(R.id.xlv);
		Backend.await(() -> list.getAdapter() != null && rows(list).size() == 2);
		// The body starting with the encoded word and no spaces shows the box text is trimmed
		// before sending.
		assertTrue(backend.requests().stream().anyMatch(r -> r.url.equals(url) && r.body.startsWith("word=%E8%80%81%E7%8E%8B")));
		assertEquals("[股市老王, 老王的朋友]", rows(list, R.id.user_name).toString());
		assertEquals("600000(浦发银行)", text(search, R.id.tvName));
		Backend.shown(search.findViewById(R.id.tvName));
		// Header count + 1 is the second user, so uid 78 is expected.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals(78, ((UserAccount) started(search, UserHomeActivity.class).getSerializableExtra("user")).serverUid);

		// a refusal is shown as it comes; clearing the box empties the list
		backend.answer(url, "0<|>搜索过于频繁");
		box.setText("老李");
		Backend.await(() -> "搜索过于频繁".equals(ShadowToast.getTextOfLatestToast()));
		box.setText("");
		// Asserted without waiting: clearing the box must empty the list at once, with no reply.
		assertEquals(0, rows(list).size());
	}

	/** The home page of the user as a ranking row opens it, seen by the viewer (0: a guest). */
	private UserHomeActivity userHome(int viewer, int uid) {
		if (viewer == 0) {
			AccountManager.getInstance().getProfile().reset();
		} else {
			backend.logIn("alice", viewer);
		}
		// The URL takes the profile's current uid (the viewer) and then the target. In the profile
		// group, the seventh field 250 is the fan count. The stats group gives rank 5 and return
		// 25.5, and its last field is the curve split by <^>.
		backend.answer(String.format(ApiUrls.USER_0727_URL, AccountManager.getInstance().getProfile().getServerUid(), uid),
				"1<|>ok<|>0<~>http://s.stocksim.example/img/h1.png<~>股市老王<~>稳健为先<~>12<~>30<~>250<~>0"
						+ "<|>0<|>37<~>5<~>25.5<~>-3.2<~>60<~>30<^>20<^>10<|>0<|>0<|>0");
		UserAccount user = new UserAccount();
		user.serverUid = uid;
		user.serverAid = 88;
		UserHomeActivity page = open(UserHomeActivity.class, new Intent().putExtra("user", user));
		Backend.await(() -> text(page, R.id.uhome_name).equals("股市老王"));
		return page;
	}

	@Test
	public void userHomeShowsProfileStatsAndReturnCurve() {
		UserHomeActivity page = userHome(4321, 77);
		assertEquals("稳健为先", text(page, R.id.uhome_sign));
		assertEquals("总排名：5", text(page, R.id.uhome_rank));
		assertEquals("25.5%", text(page, R.id.uhome_zsy));
		assertEquals(View.GONE, page.findViewById(R.id.uhome_liveroom).getVisibility());

		// the curve runs oldest to newest: its right end is the first value sent, near the top
		LineChartView chart = (LineChartView) page.findViewById(R.id.uhome_chart);
		Backend.shown(chart);
		// A tap at the right edge near the top hits the first value sent, 30, whose label is added
		// as the chart's last child.
		tap(chart, chart.getWidth() - 1, chart.getHeight() * 0.1f);
		assertEquals("30", ((TextView) chart.getChildAt(chart.getChildCount() - 1)).getText().toString());
		// A tap near the bottom middle opens MncgActivity for the user shown.
		tap(chart, chart.getWidth() / 2f, chart.getHeight() - 1);
		assertEquals(77, ((UserAccount) started(page, MncgActivity.class).getSerializableExtra("user")).serverUid);
	}

	@Test
	public void followingAUserAndListingTheirFans() {
		UserHomeActivity page = userHome(4321, 77);
		// The URL takes the target 77 and then the viewer 4321. A final field of 1 means followed,
		// and the count steps from 250 to 251. A final 0 undoes it.
		String follow = String.format(ApiUrls.USER_0714_URL, 77, 4321);
		backend.answer(follow, "1<|>ok<|>0<|>1");
		page.findViewById(R.id.uhome_guanzhu).performClick();
		Backend.await(() -> text(page, R.id.uhome_guanzhu).equals("取消关注"));
		assertEquals("251", text(page, R.id.uhome_fans));
		Backend.shown(page.findViewById(R.id.uhome_fans));
		backend.answer(follow, "1<|>ok<|>0<|>0");
		page.findViewById(R.id.uhome_guanzhu).performClick();
		Backend.await(() -> text(page, R.id.uhome_guanzhu).equals("+关注"));
		assertEquals("250", text(page, R.id.uhome_fans));

		// Fans entries are split by <|> with <~> fields. The two-field entry "3<~>11" yields no
		// row, so only 小明 and 小红 are listed.
		backend.answer(String.format(ApiUrls.USER_0715_URL, 77, 2, 0, 1, 20), "1<|>ok<|>1<|>x<|>1<~>9<~>小明<|>3<~>11<|>2<~>10<~>小红");
		page.findViewById(R.id.uhome_lin_fans).performClick();
		FollowListActivity fans = open(FollowListActivity.class, started(page, FollowListActivity.class));
		ListView list = (ListView) fans.findViewById(R.id.xlv);
		Backend.await(() -> rows(list).size() == 2);
		assertEquals("Ta的粉丝", text(fans, R.id.head_tv));
		assertEquals("[小明, 小红]", rows(list, R.id.user_name).toString());
	}

	@Test
	public void aFanWithoutAnAvatarOpensTheirPage() {
		UserHomeActivity page = userHome(4321, 77);
		// This entry has no avatar field, yet the click must still carry nick 小明 and uid 9.
		backend.answer(String.format(ApiUrls.USER_0715_URL, 77, 2, 0, 1, 20), "1<|>ok<|>1<|>x<|>1<~>9<~>小明");
		page.findViewById(R.id.uhome_lin_fans).performClick();
		FollowListActivity fans = open(FollowListActivity.class, started(page, FollowListActivity.class));
		ListView list = (ListView) fans.findViewById(R.id.xlv);
		Backend.await(() -> rows(list).size() == 1);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		UserAccount fan = (UserAccount) started(fans, UserHomeActivity.class).getSerializableExtra("user");
		assertEquals("小明 9", fan.nickName + " " + fan.serverUid);
	}

	@Test
	public void followIsRefusedForGuestsOneselfAndByTheServer() {
		UserHomeActivity page = userHome(0, 77);
		page.findViewById(R.id.uhome_guanzhu).performClick();
		// A guest gets a log-in prompt.
		assertEquals("您还未登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		page = userHome(4321, 4321);
		page.findViewById(R.id.uhome_guanzhu).performClick();
		assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
		// Following oneself is stopped before any 0714 request goes out.
		assertEquals(0, backend.asked("i_user_0714_v1"));

		UserHomeActivity other = userHome(4321, 77);
		// A negative code makes the message show as a toast, and the button must stay "+关注".
		backend.answer(String.format(ApiUrls.USER_0714_URL, 77, 4321), "-1<|>关注人数已达上限");
		other.findViewById(R.id.uhome_guanzhu).performClick();
		Backend.await(() -> "关注人数已达上限".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("+关注", text(other, R.id.uhome_guanzhu));
		Backend.shown(other.findViewById(R.id.uhome_guanzhu));
	}
}
