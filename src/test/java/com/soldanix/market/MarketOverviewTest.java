/*
 * Robolectric tests of the market overview, the stock search keyboard and the board ranking list.
 * The overview request is answered with index data followed by "|"-separated stock records of
 * code, name, price and change. Opening a stock is checked by the start of QM_MainActivity
 * together with a copy of the QuoteSettings singleton's stock. Screens builds each activity, from
 * a null intent or from the intent the previous screen recorded.
 */
package com.soldanix.market;

import static com.soldanix.market.QuoteFiles.row;
import static com.soldanix.market.QuoteFiles.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Jobs 14-16: the market overview, the stock search keyboard and the ranking list. */
@RunWith(RobolectricTestRunner.class)
public class MarketOverviewTest {

	@Rule
	public Backend backend = new Backend();
	private final Screens screens = new Screens();

	private MarketActivity openMarket(String stocks) {
		// Screens.INDEXES gives the index panels, and the caller's records follow it.
		backend.answer(Screens.overviewUrl(), Screens.INDEXES + stocks);
		MarketActivity market = screens.open(MarketActivity.class, null);
		ListView list = market.findViewById(R.id.hq_lv_zhangfubang);
		// The helper returns once the rise list has at least one row.
		Backend.await(() -> list.getAdapter().getCount() > 0);
		return market;
	}

	private static ParseInfo opened(Activity from) {
		assertEquals(QM_MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		// A copy is returned, so a later stock opening cannot change what this call captured.
		return QuoteSettings.getInstance().copy();
	}

	@Test
	public void overviewShowsIndexPanelsAndStocksAndOpensTheTappedOne() {
		// Code 2 is shown padded to 000002, and a negative change shows as a "-" sign apart from
		// 1.20%.
		MarketActivity market = openMarket("|600000,浦发银行,10.5,2.1|2,万科A,8.1,-1.2|7,坏记录,abc,1");
		((ViewPager) market.findViewById(R.id.vp)).setCurrentItem(1, false); // the 沪深 tab
		assertEquals("3000.50 1.50% 45.01", shown(market, R.id.hq_sz_price, R.id.hq_sz_zhangfu, R.id.hq_sz_zhangfulv));
		assertEquals("10000.00 -0.50% -50.00", shown(market, R.id.hq_shenz_price, R.id.hq_shenz_zhangfu, R.id.hq_shenz_zhangfulv));
		ListView list = market.findViewById(R.id.hq_lv_zhangfubang);
		// the record whose price is no number is left out
		assertEquals(2, list.getAdapter().getCount());
		Backend.shown(list);
		// Row 1 is 万科A. Its first cell, 2, is the row's rank.
		assertEquals("2 万科A 000002 8.10  -  1.20%", shown(row(list.getAdapter(), 1), R.id.hq_ranklist2_item_id, R.id.hq_ranklist2_item_name,
				R.id.hq_ranklist2_item_code, R.id.hq_ranklist2_item_nowprice, R.id.hq_ranklist2_item_changerate));

		list.performItemClick(null, 1, 1);
		ParseInfo stock = opened(market);
		// Opening 000002 gives code 1000002.
		assertEquals(1000002 + " 万科A", stock.code + " " + stock.label);
		// Tapping the second index panel opens index 19 with code 1399001.
		market.findViewById(R.id.hq_lin_shenz).performClick();
		stock = opened(market);
		assertEquals(1399001 + " 19", stock.code + " " + stock.index);
	}

	private SmallKeyBoardActivity openSearch(MarketActivity market) {
		market.findViewById(R.id.market_search).performClick();
		SmallKeyBoardActivity search = screens.open(SmallKeyBoardActivity.class, shadowOf(market).getNextStartedActivity());
		// The focus change is sent by hand, which brings up the keyboard popup that press clicks
		// in.
		search.onWindowFocusChanged(true);
		return search;
	}

	private static void press(SmallKeyBoardActivity search, int... keys) {
		// Each key id is looked up in the latest popup window and clicked in turn.
		for (int key : keys) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView().findViewById(key).performClick();
	}

	@Test
	public void searchByCodeAndPinyinKeysOpensTheChosenStockAndKeepsIt() {
		MarketActivity market = openMarket("|600000,浦发银行,10.5,2.1");
		SmallKeyBoardActivity search = openSearch(market);
		press(search, R.id.B600);
		assertEquals("600", search.searchInput.getText().toString());
		// The 600 key matches three codes of the table, and 600519 is the third.
		assertEquals(3, search.resultList.getAdapter().getCount());
		Backend.shown(search.resultList);
		assertEquals("600519 贵州茅台", shown(row(search.resultList.getAdapter(), 2), R.id.tvCode, R.id.tvName));

		// the letter keyboard starts a fresh key: P F is the abbreviation of 浦发银行
		press(search, R.id.BCHAR, R.id.kwc_p, R.id.kwc_f);
		assertEquals(1, search.resultList.getAdapter().getCount());
		search.resultList.performItemClick(null, 0, 0);
		ParseInfo stock = opened(search);
		// The chosen stock is opened with code 600000 and index 10, then stored as code0 in the
		// searchnotes preferences, which feeds the history list.
		assertEquals("600000 10", stock.code + " " + stock.index);

		// the next search screen lists it under the history header
		search = openSearch(market);
		assertEquals(View.VISIBLE, search.historyList.getVisibility());
		assertEquals("600000 浦发银行", shown(row(search.historyList.getAdapter(), 1), R.id.tvCode, R.id.tvName));
		assertEquals(600000, search.getSharedPreferences("searchnotes", Context.MODE_PRIVATE).getInt("code0", 0));
	}

	@Test
	public void searchKeysOfNoKnownKindOrTooLongFindNothing() {
		SmallKeyBoardActivity search = openSearch(openMarket("|600000,浦发银行,10.5,2.1"));
		// Each call must return false: eight digits, a character of no known kind, and letters
		// that match nothing.
		assertFalse(search.searchStock("12345678") || search.searchStock("6?") || search.searchStock("XYZ"));
		// a name search finds the four banks of the code table
		assertEquals(true, search.searchStock("银行"));
		assertEquals(4, search.stockList.size());
		Backend.shown(search.resultList);
	}

	/** Opens the ranking list of the board picked in the overview's popup and waits for its rows. */
	private Rankinglist openRanking(int board, int rows) {
		MarketActivity market = openMarket("|600000,浦发银行,10.5,2.1");
		market.findViewById(R.id.head_tv).performClick();
		// The head title opens a popup of boards, and the clicked position picks the board to
		// rank.
		ListView boards = shadowOf(market.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
		boards.performItemClick(null, board, board);
		Rankinglist ranking = screens.open(Rankinglist.class, shadowOf(market).getNextStartedActivity());
		Backend.await(() -> ranking.items.size() == rows);
		return ranking;
	}

	private static String rankUrl(int board, int column, int page, String order) {
		// The format takes board, sort column, page, order ("D" falling, "A" rising) and a fixed
		// 1.
		return String.format(ApiUrls.MRK_0401_URL, board, column, page, order, 1);
	}

	private static final int[] RANK_CELLS = { R.id.hq_ranklist_item_id, R.id.hq_ranklist_item_name, R.id.hq_ranklist_item_code,
			R.id.hq_ranklist_item_nowprice, R.id.hq_ranklist_item_changerate };

	@Test
	public void rankingListSortsByTheTappedColumnAndOpensAStock() {
		// The first field, 3, is the last page number. Rows follow the reply's order.
		backend.answer(rankUrl(4, 3, 0, "D"), "3|600036,招商银行,30.2,9.99|600000,浦发银行,10.5,2.1");
		backend.answer(rankUrl(4, 2, 0, "A"), "3|601398,工商银行,5.01,0.4");
		// 沪A, the fourth board of the popup, opens sorted by falling change
		Rankinglist ranking = openRanking(3, 2);
		assertEquals("沪A 涨跌幅▼", shown(ranking, R.id.head_tv, R.id.hq_ranklist_title_changerate));
		assertEquals("1 招商银行 600036 30.20  +  9.99%", shown(row(ranking.adapter, 0), RANK_CELLS));
		Backend.shown(ranking.listView);

		// Tapping the price column asks column 2 in rising order and marks the title with ▲.
		ranking.findViewById(R.id.hq_ranklist_title_nowprice).performClick();
		Backend.await(() -> ranking.items.size() == 1);
		assertEquals("最新▲", shown(ranking, R.id.hq_ranklist_title_nowprice));
		assertEquals("1 工商银行 601398 5.01  +  0.40%", shown(row(ranking.adapter, 0), RANK_CELLS));
		ranking.listView.performItemClick(null, 0, 0);
		ParseInfo stock = opened(ranking);
		assertEquals("601398 工商银行", stock.code + " " + stock.label);
	}

	@Test
	public void rankingListAsksTheNextPageAtTheEndAndKeepsRowsOnAnEmptyReply() {
		// 沪深B shows prices with three decimals; the first field says the last page is 1
		backend.answer(rankUrl(3, 3, 0, "D"), "1|900901,云赛B股,0.5,-1");
		backend.answer(rankUrl(3, 3, 1, "D"), "");
		// Popup position 7 opens board 3.
		Rankinglist ranking = openRanking(7, 1);
		assertEquals("0.500", shown(row(ranking.adapter, 0), R.id.hq_ranklist_item_nowprice));
		Backend.shown(ranking.listView);

		// The list is given a size so the scroll listener can see its last row is visible.
		ranking.listView.layout(0, 0, 480, 800);
		// An idle scroll at the end asks page 1. The empty reply hides the footer and keeps the
		// one row.
		new RankingScrollListener(ranking).onScrollStateChanged(ranking.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.await(() -> backend.asked("&p=1&") == 1 && ranking.footerView.getVisibility() == View.GONE);
		assertEquals(1, ranking.items.size());
	}
}
