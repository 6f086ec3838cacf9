/*
 * Drives the stock screen with the overview taps in Screens, after Backend has been given canned
 * replies for each route the screen asks. Each test registers its replies before the screen opens,
 * because the screen and its tabs ask on start. Backend.await then polls until the asynchronous
 * load has filled the views. The tests read the views' texts, the list rows, the Intents started
 * and the request counts. Tab labels come from Robolectric's tab host shadow, whose set of tabs
 * changes with the history, info and quote buttons.
 */
package com.soldanix.market;

import static com.soldanix.market.QuoteFiles.row;
import static com.soldanix.market.QuoteFiles.shown;
import static com.soldanix.market.QuoteFiles.snap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.market.quote.common.ServerUrls;
import com.soldanix.Backend;
import com.soldanix.bbs.PostListActivity;
import com.soldanix.model.Post;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Jobs 18, 23, 25, 26: the stock screen's header and tabs, quote box, ticks, news pages and forum. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

	/**
	 * Holds the canned replies and the request log, and closes the opened screens after each test.
	 */
	@Rule
	public Backend backend = new Backend();
	private final Screens screens = new Screens();

	/**
	 * Joins the tv_tab text of each tag's indicator view with spaces, in the order the tags are
	 * given; every tag must be in the tab host's current set.
	 */
	private static String tabs(QM_MainActivity main, String... tags) {
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		List<String> labels = new ArrayList<String>();
		for (String tag : tags) labels.add(shown(((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag(tag))).getIndicatorAsView(), R.id.tv_tab));
		return String.join(" ", labels);
	}

	@Test
	public void stockScreenShowsTheQuoteHeaderAndItsThreeTabSets() {
		// openStock answers a last price of 10.50 on a 10.00 close, so the change is 0.50 and
		// 5.00%.
		QM_MainActivity main = screens.openStock(backend);
		assertEquals("600000 浦发银行", shown(main, R.id.tvStockCode, R.id.tvStockName));
		// A volume of 3.5e7 shares is 350000 lots, shown as 35.0万手; an amount of 4.2e8 is shown as
		// 4.20亿.
		assertEquals("10.50 0.50 5.00% 10.10 10.60 9.90 10.00 35.0万手 4.20亿", shown(main, R.id.tv_nowpx, R.id.tv_markup, R.id.tv_markuprate,
				R.id.tv_openpx, R.id.tv_high, R.id.tv_lowpx, R.id.tv_prevclose, R.id.tv_vol, R.id.tv_amount));
		Backend.shown(main.findViewById(R.id.tv_nowpx));
		assertEquals("分时 盘口 明细 资金 成本", tabs(main, "min", "tabquote", "tabdetail", "tabMoneyflow", "tabCost"));
		// The history button swaps the tab host's tabs for the K-line periods, so the quote tags
		// are no longer looked up after this.
		main.historyButton.performClick();
		assertEquals("日K 周K 月K 5分 30分 60分", tabs(main, "day", "week", "month", "min5", "min30", "min60"));
		main.infoButton.performClick();
		assertEquals("新闻 公告 资料 研报 行业", tabs(main, "new0", "new1", "new4", "new2", "new3"));
	}

	@Test
	public void indexScreenShowsThePoseFieldsAndItsForumBar() {
		// The previous close is 2990, so a last price of 3000.50 is 10.5 over it: 10.5 / 2990
		// gives 0.35%. An amount of 3.2e11 is shown as 3200.00亿.
		backend.answer(String.format(ServerUrls.NOW_DATA_URL, "sh/000001"), snap(1500, "000001", 2990f)
				.i(1500).f(3000.5f, 2990f, 2995f, 3010f, 2980f, 3.2e11f, 2.5e10f, 3e6f, 1e6f).i(300, 150, 50).get());
		QM_MainActivity main = screens.openFromOverview(backend, R.id.hq_lin_sz);
		assertEquals("3000.50 0.35% 2995.00 3010.00 2980.00 2500.0亿手 3200.00亿", shown(main, R.id.tv_nowpx, R.id.tv_markuprate,
				R.id.tv_openpx, R.id.tv_high, R.id.tv_lowpx, R.id.tv_vol, R.id.tv_amount));
		Backend.shown(main.findViewById(R.id.tv_amount));
		// For an index, the info button shows a toast instead of the news tabs.
		main.infoButton.performClick();
		assertEquals("资讯信息仅限A股", ShadowToast.getTextOfLatestToast());
		// an index's bar is numbered 2000000 above its code
		main.chatButton.performClick();
		// 2000000 + 1 gives 2000001 for code 000001.
		Intent bar = shadowOf(main).getNextStartedActivity();
		assertEquals("2000001 上证指数(000001)", bar.getIntExtra("cid", 0) + " " + bar.getStringExtra("barname"));
	}

	@Test
	public void aFailedQuoteReplyShowsZerosAndEndsTheLoading() {
		// An empty reply stands for a failed quote request.
		backend.answer(String.format(ServerUrls.NOW_DATA_URL, "sh/600000"), new byte[0]);
		QM_MainActivity main = screens.openFromOverview(backend, 0);
		assertEquals("0.00 0.00%", shown(main, R.id.tv_nowpx, R.id.tv_markuprate));
		Backend.shown(main.findViewById(R.id.tv_markuprate));
		// Once loading has ended, the refresh button is visible again, so the user can ask again.
		assertEquals(View.VISIBLE, main.refreshButton.getVisibility());
	}

	@Test
	public void quoteBoxListsTheOrderBookAndTheTotals() {
		QM_QuoteActivity box = screens.openTab(screens.openStock(backend), "tabquote", QM_QuoteActivity.class);
		// Each cell value carries a trailing space, so the wait matches "10.50 " and not "10.50".
		Backend.await(() -> "10.50 ".equals(box.rows.get(10).get("f3")));
		// The quote box's list is the first child of the activity's content view.
		ListView list = (ListView) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
		Backend.shown(list);
		ListAdapter rows = list.getAdapter();
		int[] cells = { R.id.tvQuoteRowItem1, R.id.tvQuoteRowItem2, R.id.tvQuoteRowItem3 };
		// Row 4 is the first ask, 800 shares shown as 8 lots; row 5 is the first bid, 1200 shares
		// shown as 12.
		assertEquals("卖一 10.50  8 ", shown(row(rows, 4), cells));
		assertEquals("买一 10.49  12 ", shown(row(rows, 5), cells));
		assertEquals("涨跌幅(%)  5.00 ", shown(row(rows, 12), cells));
		// Outer volume 2.5e7 shares is 250000 lots, shown as 25 万手.
		assertEquals("外盘(万手)  25 ", shown(row(rows, 18), cells));
	}

	@Test
	public void tickDetailListsTheDealsWithTheirDirection() {
		// the million digit of a deal's time is 1 for a sell
		backend.answer(String.format(ServerUrls.DEAL_DATA_URL, "sh/600000"), snap(1031, "600000", 2).i(103005).f(10.5f, 1200).i(1103010).f(10.49f, 500).get());
		QM_DetailActivity detail = screens.openTab(screens.openStock(backend), "tabdetail", QM_DetailActivity.class);
		Backend.await(() -> "10:30:10".equals(detail.rows.get(1).get("f1")));
		Backend.shown(detail.findViewById(R.id.lv_detail));
		ListAdapter rows = ((ListView) detail.findViewById(R.id.lv_detail)).getAdapter();
		int[] cells = { R.id.tvdetail_item1, R.id.tvdetail_item2, R.id.tvdetail_item3 };
		assertEquals("10:30:05 10.50 12 ", shown(row(rows, 0), cells));
		View sell = row(rows, 1);
		assertEquals("10:30:10 10.49 5 ", shown(sell, cells));
		assertEquals(0xFF00FF00, ((TextView) sell.findViewById(R.id.tvdetail_item2)).getCurrentTextColor());
		// Row 2 lies past the two deals, and its cells are blank.
		assertEquals("  ", shown(row(rows, 2), cells));
	}

	@Test
	public void tickDetailShowsTheFirst25DealsOfALongerList() {
		// Thirty deals, 10:30:00 to 10:30:29, one per second; only rows 0 to 24 are kept, so the
		// last one shown is 10:30:24.
		QuoteFiles deals = snap(1031, "600000", 30);
		for (int k = 0; k < 30; k++) deals.i(103000 + k).f(10.5f, 100);
		backend.answer(String.format(ServerUrls.DEAL_DATA_URL, "sh/600000"), deals.get());
		QM_DetailActivity detail = screens.openTab(screens.openStock(backend), "tabdetail", QM_DetailActivity.class);
		Backend.await(() -> "10:30:24".equals(detail.rows.get(24).get("f1")));
		assertEquals(25, detail.rows.size());
	}

	@Test
	public void aTruncatedQuoteReplyKeepsTheQuoteShown() {
		QM_MainActivity main = screens.openStock(backend);
		QM_QuoteActivity box = screens.openTab(main, "tabquote", QM_QuoteActivity.class);
		// Waits until the quote box shows the first reply's previous close of 10.00 in row 13.
		Backend.await(() -> "10.00 ".equals(box.rows.get(13).get("f3")));
		// the header (previous close 10.20) and the record's first two fields only
		backend.answer(String.format(ServerUrls.NOW_DATA_URL, "sh/600000"), snap(1031, "600000", 10.2f).i(1031).f(10.6f).get());
		// The refresh asks the truncated reply; the header and the quote box must still show 10.50
		// and 10.00 from the first reply.
		main.refreshButton.performClick();
		Backend.await(() -> main.loadingBar.getVisibility() == View.GONE);
		assertEquals("10.50 0.50 5.00% 10.00", shown(main, R.id.tv_nowpx, R.id.tv_markup, R.id.tv_markuprate, R.id.tv_prevclose));
		assertEquals("10.00 ", box.rows.get(13).get("f3"));
	}

	@Test
	public void newsListAsksTheNextPageOnceWhileItLoads() {
		// pg=-1 is the route of the first page and pg=0 the route of the next one; the test later
		// counts the requests made to the pg=0 route.
		backend.answer(String.format(ApiUrls.SOFTNEWS_LIST_URL, 0, "600000", -1), "2,0;101,浦发银行发布年报,2025-03-28");
		backend.answer(String.format(ApiUrls.SOFTNEWS_LIST_URL, 0, "600000", 0), "2,1;102,董事会决议公告,2025-03-20");
		QM_MainActivity main = screens.openStock(backend);
		main.infoButton.performClick();
		SubListTypeActivity news = screens.openTab(main, "new0", SubListTypeActivity.class);
		Backend.await(() -> news.adapter.getCount() == 1);
		// a drag at the last row and its settling both look for the next page before it comes
		news.listView.layout(0, 0, 480, 800);
		new SubListScrollListener(news).onScrollStateChanged(news.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// Both a drag start and the settle to idle happen before the next page arrives; exactly
		// one pg=0 request may result.
		new SubListScrollListener(news).onScrollStateChanged(news.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The footer goes back to GONE once the second page is added.
		Backend.await(() -> news.adapter.getCount() >= 2 && news.footerView.getVisibility() == View.GONE);
		assertEquals(1, backend.asked("m=0&code=600000&pg=0"));
		assertEquals("董事会决议公告", shown(row(news.adapter, 1), R.id.ltitle));
		assertEquals(2, news.adapter.getCount());
	}

	@Test
	public void newsTabsListTheStocksArticlesAndOpenOne() {
		backend.answer(String.format(ApiUrls.SOFTNEWS_LIST_URL, 0, "600000", -1), "2,0;101,浦发银行发布年报,2025-03-28;102,董事会决议公告,2025-03-20");
		backend.answer(String.format(ApiUrls.SOFTNEWS_LIST_URL, 1, "600000", -1), "1,0;201,关于分红的公告,2025-04-01");
		QM_MainActivity main = screens.openStock(backend);
		main.infoButton.performClick();
		SubListTypeActivity news = screens.openTab(main, "new0", SubListTypeActivity.class);
		Backend.await(() -> news.adapter.getCount() == 2);
		assertEquals("董事会决议公告 2025-03-20", shown(row(news.adapter, 1), R.id.ltitle, R.id.ltime));
		Backend.shown(news.listView);
		// A tap on row 1 starts NewsShowActivity, whose web view loads the article route for m=0
		// and id 102.
		news.listView.performItemClick(row(news.adapter, 1), 1, 1);
		NewsShowActivity article = screens.open(NewsShowActivity.class, shadowOf(news).getNextStartedActivity());
		assertEquals(String.format(ApiUrls.SOFTNEWS_SHOW_URL, 0, 102), shadowOf(article.webView).getLastLoadedUrl());

		// The notices tab asks m=1 and lists that route's single reply.
		SubListTypeActivity notices = screens.openTab(main, "new1", SecuritesInfoGGActivity.class);
		Backend.await(() -> notices.adapter.getCount() == 1);
		assertEquals("关于分红的公告 2025-04-01", shown(row(notices.adapter, 0), R.id.ltitle, R.id.ltime));
		screens.openTab(main, "new2", SecuritiesInfoYBActivity.class);
		screens.openTab(main, "new3", SecuritiesInfoHYActivity.class);
		// The research and industry tabs each ask their m=2 and m=3 first page exactly once.
		Backend.await(() -> backend.asked("m=2&code=600000&pg=-1") == 1 && backend.asked("m=3&code=600000&pg=-1") == 1);
		// The profile tab loads its page in a WebView and makes no list request.
		Activity f10 = screens.openTab(main, "new4", SubTableTypeActivity.class);
		assertEquals(String.format(ApiUrls.SOFTNEWS_GSZL_URL, "600000"), shadowOf((WebView) f10.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void forumButtonOpensTheStocksBarWithItsPosts() {
		// A forum reply for the stock's bar, carrying two posts.
		backend.answer("http://" + ApiUrls.MOBILE2_BASE_URL + "bbs/i_bbs_0612_v1", "1<|>ok<|>1<|><|><|><|>5001<^>年报点评<^>业绩稳<^>2025-03-28<^>7<^>甲"
				+ "<^><^>3<^>2<^><^>0<^>0<~>5002<^>分红几时到账<^>问<^>2025-04-02<^>8<^>乙<^><^>0<^>1<^><^>0<^>0");
		QM_MainActivity main = screens.openStock(backend);
		main.chatButton.performClick();
		// The chat button starts the bar screen with the stock's name and code in barname.
		Intent bar = shadowOf(main).getNextStartedActivity();
		assertEquals("浦发银行(600000)", bar.getStringExtra("barname"));
		ListView list = screens.open(PostListActivity.class, bar).findViewById(R.id.xlv);
		List<String> titles = new ArrayList<String>();
		Backend.await(() -> {
			titles.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// The adapter can hold rows that are not Post objects; only the posts are counted.
				if (list.getAdapter().getItem(i) instanceof Post) titles.add(((Post) list.getAdapter().getItem(i)).title);
			}
			return titles.size() == 2;
		});
		assertEquals("[年报点评, 分红几时到账]", titles.toString());
		Backend.shown(list);
		// The forum request carries the stock code as its type parameter.
		assertEquals(1, backend.asked("&type=600000&"));
	}
}
