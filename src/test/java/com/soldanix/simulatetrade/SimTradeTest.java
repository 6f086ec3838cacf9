/*
 * Drives the simulated-trading screens under Robolectric against the Backend rule, which answers
 * registered URLs with canned replies and counts requests by URL fragment. Each test logs in where
 * it needs to, registers replies before opening a screen, and waits with Backend.await for the
 * asynchronous loads. It then asserts on view text, toasts, dialogs and the intents a screen
 * started. The Screens helpers open activities from intents, collect list rows, read and confirm
 * the latest dialog, and return the intent a screen started. POSITIONS and quote() supply the
 * reply data that several tests share.
 */
package com.soldanix.simulatetrade;

import static com.soldanix.simulatetrade.Screens.confirm;
import static com.soldanix.simulatetrade.Screens.dialog;
import static com.soldanix.simulatetrade.Screens.open;
import static com.soldanix.simulatetrade.Screens.rows;
import static com.soldanix.simulatetrade.Screens.started;
import static com.soldanix.simulatetrade.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;

/** Jobs 27-32 and 34: the simulated account, buying, selling, cancelling, history, reset and the trader application. */
@RunWith(RobolectricTestRunner.class)
public class SimTradeTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Set only by logIn; per-user URLs are formatted with these ids, so logIn must run before
	 * those replies are registered.
	 */
	private int uid;
	/**
	 * Read back from the profile after the backend login, so it is whatever the login stored
	 * rather than a value chosen here.
	 */
	private int aid;

	/**
	 * Gives the profile the server uid 4321 that the formatted URLs below rely on.
	 */
	private void logIn() {
		backend.logIn("alice", 4321);
		uid = 4321;
		aid = AccountManager.getInstance().getProfile().getServerAid();
	}

	/** Picks a share of the most the screen allows, as the spinner's row does. */
	private static void ratio(Activity screen, int position) {
		// The listener is called directly instead of through a Spinner selection, which would not
		// fire synchronously here.
		Spinner spinner = (Spinner) screen.findViewById(R.id.buy_sp_count);
		// The adapter's own view for the position is passed so the listener gets the same row the
		// spinner would show; position 1 is the half share in the buy and sell tests.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(position, null, spinner), position, position);
	}

	/** A NOW file: snapshot (time, code, previous close) and the record whose fields the buy screen reads. */
	private static byte[] quote(String code, float prevClose, float last) {
		// Size is 4 (int) + 9 (code) + 4 (previous close) + 4 (int) + 29 floats × 4 = 137 bytes,
		// little-endian throughout.
		ByteBuffer b = ByteBuffer.allocate(137).order(ByteOrder.LITTLE_ENDIAN);
		// copyOf pads the code's bytes with zeros to exactly nine, or cuts a longer code, so the
		// record fields always start at the same offset.
		b.putInt(1215103000).put(java.util.Arrays.copyOf(code.getBytes(), 9)).putFloat(prevClose).putInt(1);
		// Fields that are not set below stay 0.
		float[] f = new float[29];
		f[0] = last;
		f[1] = prevClose;
		f[4] = 1234567; // money amount
		f[5] = 123456; // volume
		// With last 10.5 these give the 10.49 bid and 10.51 ask that the buy test reads.
		f[7] = last - 0.01f; // bid 1 and its volume
		f[8] = 1500;
		f[9] = last + 0.01f; // ask 1 and its volume
		f[10] = 1200;
		// Writing the 29 floats fills the buffer exactly, so array() returns the whole record with
		// no spare bytes.
		for (float v : f) b.putFloat(v);
		return b.array();
	}

	/**
	 * '|' separates status, message, a comma-separated summary, the ';'-separated positions and a
	 * trailing history. In each position the fourth field is the sellable quantity (0 for the
	 * second), the ninth field is the percentage and the last field is the id.
	 */
	private static final String POSITIONS = "1|ok|12.5,35,1.2,20,3,-0.5,40,-2,112500.00,62500.00,50000.00,0.00"
			+ "|600000,浦发银行,500,500,10.00,10.50,x,5250.00,5.00,250.00,31;600036,招商银行,300,0,30.00,29.00,x,8700.00,-3.33,-300.00,32|12-01,1.5;12-02,2.5";

	/**
	 * Reaches the account screen from the home grid and checks the summary, each row's values and
	 * what each row button starts.
	 */
	@Test
	public void accountOverviewShowsSummaryAndPositions() {
		// Login must come first, because the positions URL below is formatted with the ids it
		// stores.
		logIn();
		// Registered before the screen opens, because the screen requests positions while it is
		// being created.
		backend.answer(String.format(ApiUrls.DEAL_POSITIONS_URL, uid, aid), POSITIONS);
		HomeActivity home = open(HomeActivity.class, new Intent());
		((GridView) home.findViewById(R.id.home_vp_gv)).performItemClick(null, 1, 0);
		Activity mncg = open(MncgActivity.class, started(home, MncgActivity.class));
		ListView list = (ListView) mncg.findViewById(R.id.xlv);
		// Positions arrive asynchronously, so the assertions wait until both rows are bound.
		Backend.await(() -> rows(list).size() == 2);
		Backend.shown(list);

		assertEquals("112500.00", text(mncg, R.id.hpos_tv_zzc));
		// The summary value 3 shows with an up arrow, and -2 with a down arrow and no sign.
		assertEquals("\u2191 3", text(mncg, R.id.hpos_zhoupmb));
		assertEquals("\u2193 2", text(mncg, R.id.hpos_ypmb));
		View first = rows(list).get(0), second = rows(list).get(1);
		// The first position's ninth field, 5.00, gets a percent sign appended.
		assertEquals("5.00%", text(first, R.id.cc_yingkuilv));
		assertEquals("-300.00", text(second, R.id.cc_yingkui));
		// nothing to sell in the second: its sell button is off
		assertTrue(first.findViewById(R.id.cc_sell).isClickable());
		// The second position has 0 sellable shares, so its sell button cannot be clicked.
		assertFalse(second.findViewById(R.id.cc_sell).isClickable());

		first.findViewById(R.id.cc_buy).performClick();
		// The buy screen is told only the stock code.
		Intent buy = started(mncg, BuyActivity.class);
		assertEquals("600000", buy.getStringExtra("code"));
		first.findViewById(R.id.cc_sell).performClick();
		// The sellable quantity, 500, is passed as the "kmsl" extra.
		assertEquals("500", started(mncg, SellActivity.class).getStringExtra("kmsl"));
		first.findViewById(R.id.cc_jymx).performClick();
		// The position's last field, 31, becomes the "sid" extra of the trade record screen.
		assertEquals(31, started(mncg, DealRecordActivity.class).getIntExtra("sid", 0));
	}

	@Test
	public void guestsAreAskedToLogInAndOtherUsersShowReadOnly() {
		// Resetting the profile leaves a guest, who gets the login dialog and never triggers a
		// positions request.
		AccountManager.getInstance().getProfile().reset();
		open(MncgActivity.class, new Intent());
		assertEquals("游客您好，注册登录后赠送10万模拟资金",
				shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, backend.asked("positionsv2"));

		// Passed in the "user" extra, so the URL uses this account's ids 77 and 88 rather than the
		// logged-in ones.
		UserAccount other = new UserAccount();
		other.serverUid = 77;
		other.serverAid = 88;
		backend.answer(String.format(ApiUrls.DEAL_POSITIONS_URL, 77, 88), POSITIONS);
		Activity mncg = open(MncgActivity.class, new Intent().putExtra("user", other));
		ListView list = (ListView) mncg.findViewById(R.id.xlv);
		Backend.await(() -> rows(list).size() == 2);
		// The first position has 500 sellable shares, yet selling is off because the account is
		// not the viewer's.
		assertFalse(rows(list).get(0).findViewById(R.id.cc_sell).isClickable());
		// The panel for another user's account shows and the own-positions panel is hidden.
		assertEquals(View.VISIBLE, mncg.findViewById(R.id.hpos_lin_other).getVisibility());
		Backend.shown(mncg.findViewById(R.id.hpos_cpjl));
		assertEquals(View.GONE, mncg.findViewById(R.id.hpos_lin_mycc).getVisibility());
	}

	/**
	 * Loads the quote and available money, switches to another stock through the code suggestions,
	 * and buys half of the most that can be afforded.
	 */
	@Test
	public void buyLoadsQuoteAndMoneyPicksAStockAndPlacesTheOrder() {
		// Login comes first, because the money and order URLs below are formatted with its ids.
		logIn();
		backend.answer(String.format(ApiUrls.DEAL_AVAIL_MONEY_URL, uid), "50000");
		// Both codes are fetched under the "sh/" path, so each needs its own reply.
		backend.answer(String.format(ApiUrls.QUOTE_DATA_URL, "sh/600000"), quote("600000", 10f, 10.5f));
		backend.answer(String.format(ApiUrls.QUOTE_DATA_URL, "sh/600036"), quote("600036", 24f, 25f));
		BuyActivity buy = open(BuyActivity.class, new Intent().putExtra("code", "600000").putExtra("name", "浦发银行"));
		// Price and money come from separate requests that can finish in either order, so both are
		// awaited together.
		Backend.await(() -> text(buy, R.id.buy_tv_price).equals("10.50") && text(buy, R.id.buy_keyongzijin).equals("50000.00"));
		// The change is 10.5 − 10 = 0.50.
		assertEquals("0.50", text(buy, R.id.buy_tv_zhangfu));
		Backend.shown(buy.findViewById(R.id.buy_tv_price));
		// Ask 1 and bid 1 are the quote's last price ± 0.01.
		assertEquals("10.51", text(buy, R.id.s1p));
		assertEquals("10.49", text(buy, R.id.b1p));

		// picking another stock by its code loads its quote; the most it can buy follows the money
		((EditText) buy.findViewById(R.id.buy_et_num)).setText("600036");
		// Typing a code into the code field fills this suggestion list, whose rows read code, two
		// spaces, name, two spaces.
		ListView suggestions = (ListView) buy.findViewById(R.id.lvStock2);
		assertEquals("600036  招商银行  ", text(suggestions.getAdapter().getView(0, null, suggestions), R.id.tvMenuItem));
		// Picking the suggestion requests 600036's quote, replacing the stock the screen was
		// opened with.
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		Backend.await(() -> text(buy, R.id.buy_tv_price).equals("25.00"));
		assertEquals("招商银行", text(buy, R.id.buy_tv_name).trim());
		assertEquals("1900", text(buy, R.id.buy_maxcount)); // 50000 / 25 / 1.003 -> 19 lots
		ratio(buy, 1);
		// Half of 19.94 lots is 9.97, kept as 9 whole lots, which is 900 shares.
		assertEquals("900", text(buy, R.id.buy_et_count)); // half of 19.94 lots

		String order = String.format(ApiUrls.DEAL_BUY_URL, uid, aid);
		// The reply's availmoney is stored in the money store, which is checked after the dialog.
		backend.answer(order, "{\"rc\":\"2\",\"availmoney\":\"27477\"}");
		buy.findViewById(R.id.buy_btn).performClick();
		// The confirmation dialog comes before any order request.
		assertTrue(dialog().startsWith("您确定以【25.00】买入900股【"));
		confirm();
		// The order is only sent after the confirmation.
		Backend.await(() -> backend.asked("dealp/buy") == 1);
		Backend.await(() -> "委托成功".equals(dialog()));
		// The body carries the picked stock and the chosen count, not the stock the screen opened
		// with.
		assertTrue(backend.requests().stream().anyMatch(r -> r.url.equals(order) && r.body.contains("buycount=900") && r.body.contains("stockcode=600036")));
		assertEquals(27477f, AccountManager.getInstance().getMoneyStore().getAvailableMoney(), 0f);
		// Confirming the success dialog starts the pending-orders screen.
		confirm();
		started(buy, RevokeActivity.class);
	}

	@Test
	public void buyChecksCodePriceAndAmountAndShowsTheServersRefusal() {
		logIn();
		// With 5000 at 10.50 the same rule as before gives 5000 / 10.5 / 1.003 ≈ 474.8 shares, so
		// 4 lots (400) is the most; that is why 500 is refused and 400 is later accepted.
		backend.answer(String.format(ApiUrls.DEAL_AVAIL_MONEY_URL, uid), "5000");
		backend.answer(String.format(ApiUrls.QUOTE_DATA_URL, "sh/600000"), quote("600000", 10f, 10.5f));
		BuyActivity buy = open(BuyActivity.class, new Intent().putExtra("code", "600000").putExtra("name", "浦发银行"));
		Backend.await(() -> text(buy, R.id.buy_tv_price).equals("10.50") && text(buy, R.id.buy_keyongzijin).equals("5000.00"));
		// Rows are code, price, count and the expected toast. They cover a bad code pattern, a
		// code with no quote, a non-numeric price, less than one lot, a count that is not a
		// multiple of 100, and more than can be bought.
		String[][] cases = { { "900901", "10.5", "100", "股票代码错误" }, { "600999", "10.5", "100", "没有找到符合条件的证券信息" },
				{ "600000", "abc", "100", "请选择最新价或输入正确的价格,如10.05" }, { "600000", "10.5", "50", "买入数量至少100股（1手）,请重新输入" },
				{ "600000", "10.5", "150", "买入数量为100股的整数倍,请重新输入" }, { "600000", "10.5", "500", "买入数量大于可买数量,请重新输入" } };
		for (String[] c : cases) {
			((EditText) buy.findViewById(R.id.buy_et_num)).setText(c[0]);
			((EditText) buy.findViewById(R.id.buy_et_price)).setText(c[1]);
			((EditText) buy.findViewById(R.id.buy_et_count)).setText(c[2]);
			buy.findViewById(R.id.buy_btn).performClick();
			// The message names the code and count, so a failure shows which row broke.
			assertEquals(c[0] + " " + c[2], c[3], ShadowToast.getTextOfLatestToast());
		}
		Backend.shown(buy.findViewById(R.id.buy_et_count));
		// rc -18 is a refusal, and the server's message is shown in a dialog instead of the
		// success path.
		backend.answer(String.format(ApiUrls.DEAL_BUY_URL, uid, aid), "{\"rc\":\"-18\"}");
		((EditText) buy.findViewById(R.id.buy_et_count)).setText("400");
		buy.findViewById(R.id.buy_btn).performClick();
		confirm();
		Backend.await(() -> "涨跌停股票不能买卖".equals(dialog()));
		confirm();
		// After a refusal the screen stays open for another try.
		assertFalse(buy.isFinishing());
	}

	@Test
	public void sellPicksAHoldingChecksLotsAndPlacesTheOrder() {
		logIn();
		// Holdings are separated by ';' and their fourth field is the sellable count; the second
		// holding has 250, which is not a whole number of lots.
		backend.answer(String.format(ApiUrls.DEAL_SELLS_URL, uid, aid), "600000,浦发银行,10.00,500,250.00,5.00;600036,招商银行,30.00,250,-300.00,-3.33");
		backend.answer(String.format(ApiUrls.QUOTE_DATA_URL, "sh/600000"), quote("600000", 10f, 10.5f));
		backend.answer(String.format(ApiUrls.QUOTE_DATA_URL, "sh/600036"), quote("600036", 30f, 29.5f));
		Activity select = open(SelectSellStockActivity.class, new Intent());
		ListView list = (ListView) select.findViewById(R.id.lv_sell);
		Backend.await(() -> rows(list).size() == 2);
		assertEquals("250", text(rows(list).get(1), R.id.sellitem_tvkms));
		Backend.shown(list);

		// Opening the odd holding shows that it only accepts selling all 250 shares at once.
		rows(list).get(1).findViewById(R.id.sellitem_linsell).performClick();
		SellActivity odd = open(SellActivity.class, started(select, SellActivity.class));
		Backend.await(() -> text(odd, R.id.buy_tv_price).equals("29.50"));
		// 120 is below the 250 held, so it is refused as a partial odd-lot sale; 0 is refused as
		// an invalid count.
		String[][] cases = { { "120", "零散股必须一次性卖出" }, { "0", "卖出数量格式非法,请重新输入" } };
		for (String[] c : cases) {
			((EditText) odd.findViewById(R.id.buy_et_count)).setText(c[0]);
			odd.findViewById(R.id.buy_btn).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}

		rows(list).get(0).findViewById(R.id.sellitem_linsell).performClick();
		SellActivity sell = open(SellActivity.class, started(select, SellActivity.class));
		Backend.await(() -> text(sell, R.id.buy_tv_price).equals("10.50"));
		// The most that can be sold is the holding's sellable count.
		assertEquals("500", text(sell, R.id.buy_maxcount));
		ratio(sell, 1);
		assertEquals("200", text(sell, R.id.buy_et_count)); // half of 500, in whole lots
		for (String[] c : new String[][] { { "50", "卖出数量至少100股（1手）,请重新输入" }, { "150", "卖出数量为100股的整数倍,请重新输入" } }) {
			((EditText) sell.findViewById(R.id.buy_et_count)).setText(c[0]);
			sell.findViewById(R.id.buy_btn).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}

		String order = String.format(ApiUrls.DEAL_SELL_URL, uid, aid);
		// rc 1 is success, and its availmoney replaces the stored available money.
		backend.answer(order, "{\"rc\":\"1\",\"availmoney\":\"52100\"}");
		((EditText) sell.findViewById(R.id.buy_et_count)).setText("200");
		sell.findViewById(R.id.buy_btn).performClick();
		// The dialog takes the price from the quote and the name from the holding.
		assertEquals("您确定以【10.50】卖出200股【浦发银行】吗？", dialog());
		confirm();
		Backend.await(() -> "卖出成功".equals(dialog()));
		// The body carries the count and the price, under the field name "prize".
		assertTrue(backend.requests().stream().anyMatch(r -> r.url.equals(order) && r.body.contains("sellcount=200") && r.body.contains("prize=10.50")));
		assertEquals(52100f, AccountManager.getInstance().getMoneyStore().getAvailableMoney(), 0f);
		confirm();
		// Confirming the success dialog returns to the account screen.
		started(sell, MncgActivity.class);
	}

	@Test
	public void pendingOrdersAreListedAndCancelled() {
		logIn();
		// Each order has twelve comma fields: the first is the order id used in the cancel URL,
		// and the last picks the kind, 1 for a buy and 2 for a sell, which sets the button label
		// and the cancel URL.
		backend.answer(String.format(ApiUrls.DEAL_CANCELS_URL, uid, aid), "9001,600000,浦发银行,20261215,10:31:00,10.20,200,a,b,c,d,1;"
				+ "9002,600036,招商银行,20261215,10:40:00,30.50,100,a,b,c,d,2");
		// "1" means cancelled; "-2" means the order was already filled, which has its own message.
		backend.answer(String.format(ApiUrls.DEAL_CANCEL_BUY_URL, uid, aid, "9001"), "1");
		backend.answer(String.format(ApiUrls.DEAL_CANCEL_SELL_URL, uid, aid, "9002"), "-2");
		Activity revoke = open(RevokeActivity.class, new Intent());
		ListView list = (ListView) revoke.findViewById(R.id.lv_entrust);
		Backend.await(() -> rows(list).size() == 2);
		View buyOrder = rows(list).get(0), sellOrder = rows(list).get(1);
		assertEquals("浦发银行", text(buyOrder, R.id.ue_mc));
		assertEquals("撤销买单", text(buyOrder, R.id.ue_btndo));
		assertEquals("撤销卖单", text(sellOrder, R.id.ue_btndo));
		Backend.shown(list);

		buyOrder.findViewById(R.id.ue_btndo).performClick();
		// Each cancel reloads the list, so the cancels request count goes from 1 to 2 here and to
		// 3 below.
		Backend.await(() -> backend.asked("cancelbuy") == 1 && backend.asked("dealg/cancels") == 2);
		assertEquals("撤单成功", dialog());
		sellOrder.findViewById(R.id.ue_btndo).performClick();
		Backend.await(() -> backend.asked("cancelsell") == 1 && backend.asked("dealg/cancels") == 3);
		assertEquals("已经成交了,无法撤单", dialog());
	}

	@Test
	public void aReusedRowOfAnOrderWithAMissingFieldCancelsNothing() {
		logIn();
		// the second order's empty field is dropped, so it has eleven fields
		backend.answer(String.format(ApiUrls.DEAL_CANCELS_URL, uid, aid), "9001,600000,浦发银行,20261215,10:31:00,10.20,200,a,b,c,d,1;"
				+ "9002,600036,招商银行,20261215,10:40:00,30.50,100,a,,c,d,2");
		Activity revoke = open(RevokeActivity.class, new Intent());
		ListView list = (ListView) revoke.findViewById(R.id.lv_entrust);
		Backend.await(() -> rows(list).size() == 2);
		// the list binds the first order's row view again for the second
		int first = list.getHeaderViewsCount();
		// Passing the first order's row as the convert view makes the adapter rebind it, as
		// ListView recycling would.
		View row = list.getAdapter().getView(first + 1, list.getAdapter().getView(first, null, list), list);
		row.findViewById(R.id.ue_btndo).performClick();
		Backend.await(() -> true);
		// No cancel request of either kind is sent for the malformed order.
		assertEquals(0, backend.asked("cancelbuy") + backend.asked("cancelsell"));
		// The name is cleared, so the first order's data is not left on the reused row.
		assertEquals("", text(row, R.id.ue_mc));
	}

	@Test
	public void aFullSearchHistoryDropsItsOldestEntryAndListsTheNewOneFirst() {
		Activity select = open(SelectBuyStockActivity.class, new Intent());
		SharedPreferences.Editor notes = select.getSharedPreferences("searchnotes", Activity.MODE_PRIVATE).edit();
		for (int i = 0; i < 10; i++) {
			notes.putInt("code" + i, 600100 + i).putString("name" + i, "股" + i);
		}
		// commit() writes synchronously, so the screen reads the seeded history.
		notes.putInt("count", 9).commit();
		EditText box = (EditText) select.findViewById(R.id.xg_et);
		// The click opens the search page that holds both lists.
		box.performClick(); // the search page
		box.setText("600036");
		((ListView) select.findViewById(R.id.lvStockList)).performItemClick(null, 0, 0);
		// Clearing the box switches back to the history list, which is read next.
		box.setText("");
		assertEquals("[招商银行, 股9, 股8, 股7, 股6, 股5, 股4, 股3, 股2, 股1]", rows((ListView) select.findViewById(R.id.lvStockList2), R.id.tvName).toString());
	}

	@Test
	public void tradeHistoryCompletedTradesAndTheirDetail() {
		logIn();
		// The deals reply uses "<|>" between sections and "<~>" between an order's fields.
		backend.answer(String.format(ApiUrls.DEAL_DEALS_URL, uid, aid, 0, 1), "1<|>ok<|>1<|>x<|>1<~>600000<~>浦发银行<~>1<~>200"
				+ "<~>10.21<~>10.20<~>20261215<~>10:31:00<~>2042.00<~>3<~>0<~>5<~>1<~>20261215<~>10:30:00");
		// The part before '|' is the header that fills the profitable-trades and percentage texts;
		// trades follow, separated by ';', each starting with its id.
		backend.answer(String.format(ApiUrls.DEAL_COMPLETE_URL, uid, aid, 1), "3,1,75|31,600000,浦发银行,500,250.00,5.00,12;32,600036,招商银行,300,-300.00,-3.33,4");
		backend.answer(String.format(ApiUrls.DEAL_COM_DETAILS_URL, uid, aid, "31", 1),
				"1,600000,浦发银行,1,500,x,10.00,20261201,10:00:00,x,1;2,600000,浦发银行,2,500,x,10.50,20261213,14:00:00,x,5");
		Activity records = open(TraderRecordActivity.class, new Intent());
		ListView deals = (ListView) records.findViewById(R.id.xlv);
		ListView complete = (ListView) records.findViewById(R.id.lv_completelist);
		Backend.await(() -> rows(deals).size() == 1 && rows(complete).size() == 2);
		View deal = rows(deals).get(0);
		assertEquals("浦发银行(600000)", text(deal, R.id.tr_mc_dm));
		assertEquals("委托成交", text(deal, R.id.tr_czlx));
		assertEquals("6.0", text(deal, R.id.tr_fyhj));
		assertEquals("3笔盈利交易", text(records, R.id.wzcp_c1tv2));
		assertEquals("25.00%", text(records, R.id.wzcp_c2tv1));
		((ViewPager) records.findViewById(R.id.vp)).setCurrentItem(1, false);
		Backend.shown(complete);

		// Skipping the header rows clicks the first trade; its id, 31, is the one that goes into
		// the detail URL answered above.
		complete.performItemClick(null, complete.getHeaderViewsCount(), 0);
		Activity detail = open(CompleteTraderDetailActivity.class, started(records, CompleteTraderDetailActivity.class));
		ListView steps = (ListView) detail.findViewById(R.id.lv_detail);
		Backend.await(() -> rows(steps).size() == 2);
		// The eight-digit date field is shown with a two-digit year.
		assertEquals("26-12-01", text(rows(steps).get(0), R.id.tr_rq));
		// The second step's type field selects its operation label.
		assertEquals("直接卖出", text(rows(steps).get(1), R.id.tr_tvoper));
	}

	@Test
	public void resettingTheAccountReportsEachAnswer() {
		logIn();
		String url = String.format(ApiUrls.DEAL_INIT_MONEY_URL, uid, aid);
		// "-1" and "1" have their own messages, and any other answer, such as "7", gets the
		// generic failure message.
		String[][] answers = { { "-1", "每月限1次资金初始化" }, { "7", "操作失败" }, { "1", "资金重置已成功" } };
		Activity reset = open(ClosePositionActivity.class, new Intent());
		for (String[] a : answers) {
			// Each answer replaces the previous reply for the same URL before the next click.
			backend.answer(url, a[0]);
			reset.findViewById(R.id.c_ok).performClick();
			// The dialogs are not confirmed between rounds, so each wait looks at the latest one.
			Backend.await(() -> a[1].equals(dialog()));
		}
		Backend.shown(reset.findViewById(R.id.c_ok));
		confirm();
		// Only the success dialog closes the screen when it is confirmed.
		assertTrue(reset.isFinishing());
	}

	@Test
	public void applyingToBecomeATraderGoesThroughTheSecondForm() {
		logIn();
		// In the '|' reply the second field is the QQ number and the third is the real name, both
		// carried into the second form.
		backend.answer(String.format(ApiUrls.GSP_APPLY_URL, uid, ""), "13800000000|12345|张三|2|x|x|1|160000");
		Activity apply = open(TraderApplyActivity.class, new Intent());
		// The button's listener is only attached after the reply is handled, so the click waits
		// for it.
		Backend.await(() -> apply.findViewById(R.id.apmas_btn).hasOnClickListeners());
		apply.findViewById(R.id.apmas_btn).performClick();
		// The first screen passes its details to the second form as extras.
		Intent second = started(apply, TraderApplyActivity2.class);
		assertEquals("12345", second.getStringExtra("qq"));
		Activity form = open(TraderApplyActivity2.class, second);
		assertEquals("张三", text(form, R.id.ap_zsxm));
		Backend.shown(form.findViewById(R.id.ap_zsxm));

		String url = String.format(ApiUrls.GSP_APPLY_OK_URL, uid, "");
		backend.answer(url, "1");
		form.findViewById(R.id.ap_apply).performClick();
		// Waits for both the request and its dialog, because the dialog only appears after the
		// reply.
		Backend.await(() -> backend.asked("gsapplyok") == 1 && dialog() != null);
		assertEquals("申请信息已提交,请等待管理员审核", dialog());
		confirm();
		// Confirming the submitted dialog closes the form.
		assertTrue(form.isFinishing());
	}

	@Test
	public void applicationRefusalsAndEmptyFields() {
		logIn();
		backend.answer(String.format(ApiUrls.GSP_APPLY_URL, uid, ""), "13800000000|0|0|0|x|x|1|130000");
		Activity apply = open(TraderApplyActivity.class, new Intent());
		Backend.await(() -> apply.findViewById(R.id.apmas_btn).hasOnClickListeners());
		apply.findViewById(R.id.apmas_btn).performClick();
		// Here the refusal comes from the first screen without opening the second form.
		assertEquals("您当前总收益率小于50%暂时无法申请。", dialog());
		Backend.shown(apply.findViewById(R.id.apmas_btn));

		// Opened without extras, the form starts empty, which exercises its own checks.
		Activity form = open(TraderApplyActivity2.class, new Intent());
		form.findViewById(R.id.ap_apply).performClick();
		assertEquals("QQ号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ap_qq)).setText("12345");
		form.findViewById(R.id.ap_apply).performClick();
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
	}
}
