/*
 * Tests editing the watch-list, the IPO calendar and the sharing of an invite code under
 * Robolectric, with scripted Backend replies. Watch-list edits go through a DragSortListView, and
 * its row buttons are hit with real touch events via tap. Each edit is kept in CustomStockStore
 * and in the "config" preferences, and saving sends the codes to the server. The IPO list pages
 * through an XListView, and a tapped issue opens a detail screen asked for by its code. Shared
 * text is read from the Intent wrapped in the chooser the share panel starts.
 */
package com.soldanix.other;

import static com.soldanix.other.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.cf8.live.R;
import com.mobeta.android.dslv.DragSortListView;
import com.soldanix.Backend;
import com.soldanix.market.MarketActivity;
import com.soldanix.personalcenter.MyInvitationActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.widget.XListView;

/** Jobs 17, 56 and 58: editing the watch-list, the IPO calendar, sharing through the share panel. */
@RunWith(RobolectricTestRunner.class)
public class WatchListIpoShareTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Each record is "code<~>name<~>price<~>change<~>percent"; the list shows 1000001 as 000001,
	 * but the saved order uses the full 1000001.
	 */
	private static final String WATCH_LIST = "1<|>ok<|>600519<~>贵州茅台<~>1700.5<~>1.2<~>20.1<|>1000001<~>平安银行<~>11.2<~>-0.5<~>-0.06"
			+ "<|>300750<~>宁德时代<~>180<~>2<~>3.5";

	@Test
	public void watchListIsReorderedTrimmedAndSynced() {
		logIn(backend, "alice", 1001);
		backend.answer(String.format(ApiUrls.OTH_0910_URL, 1001), WATCH_LIST);
		backend.answer(ApiUrls.OTH_0911_URL, "1<|>ok");
		ActivityController<MarketActivity> market = Robolectric.buildActivity(MarketActivity.class).setup();
		click(market.get(), R.id.market_edit);
		CustomStockEditActivity edit = open(market.get(), CustomStockEditActivity.class);
		DragSortListView list = (DragSortListView) edit.findViewById(R.id.lv);
		Backend.await(() -> rows(list).size() == 3);
		assertEquals(Arrays.asList("贵州茅台|600519", "平安银行|000001", "宁德时代|300750"), rows(list));
		Backend.shown(list);

		// Moving row 0 to position 2 puts it last, and the new order is saved at once as codes
		// joined by ":".
		list.moveItem(0, 2);
		assertEquals(Arrays.asList("平安银行|000001", "宁德时代|300750", "贵州茅台|600519"), rows(list));
		assertEquals("1000001:300750:600519", edit.getSharedPreferences("config", Context.MODE_PRIVATE).getString("queue", null));
		// zxg_top is handled by the list's own touch code, so a plain performClick would not reach
		// it; tap sends real down and up events on row 1.
		tap(list, 1, R.id.zxg_top);
		Backend.await(() -> rows(list).get(0).startsWith("宁德"));
		assertEquals(Arrays.asList("宁德时代|300750", "平安银行|000001", "贵州茅台|600519"), rows(list));
		tap(list, 1, R.id.zxg_del);
		Backend.await(() -> rows(list).size() == 2);
		// The delete button removes the row's stock from CustomStockStore as well as from the
		// list.
		assertFalse(CustomStockStore.getInstance().contains(1000001));

		click(edit, R.id.head_btn);
		Backend.await(edit::isFinishing);
		String sent = backend.requests().stream().filter(r -> r.url.startsWith(ApiUrls.OTH_0911_URL)).findFirst().get().body;
		// Done sends the remaining codes as one stockcode field, joined by a URL-encoded comma,
		// together with the uid.
		assertTrue(sent, sent.contains("stockcode=600519%2C300750") && sent.contains("uid=1001"));

		// back on the market's watch-list tab the server's list shows in the order kept here
		backend.answer(String.format(ApiUrls.OTH_0910_URL, 1001), "1<|>ok<|>600519<~>贵州茅台<~>1700.5<~>1.2<~>20.1<|>300750<~>宁德时代<~>180<~>-2<~>-3.5");
		market.pause().resume();
		ListView tab = (ListView) market.get().findViewById(R.id.lvCustomStockGrid);
		Backend.await(() -> rows(tab).size() == 2);
		// Tab rows show code, name, price as a double and a signed percent: 180 becomes "180.0",
		// and -2 becomes " - 2.00%".
		assertEquals(Arrays.asList("300750|宁德时代|180.0| - 2.00%", "600519|贵州茅台|1700.5| + 1.20%"), rows(tab));
		Backend.shown(tab);
	}

	@Test
	public void aRecordWithoutPricesIsStillListed() {
		logIn(backend, "alice", 1001);
		// The second record has only a code and a name, with no price fields.
		backend.answer(String.format(ApiUrls.OTH_0910_URL, 1001), "1<|>ok<|>600519<~>贵州茅台<~>1700.5<~>1.2<~>20.1<|>300750<~>宁德时代");
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
		click(market, R.id.market_edit);
		DragSortListView list = (DragSortListView) open(market, CustomStockEditActivity.class).findViewById(R.id.lv);
		Backend.await(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("贵州茅台|600519", "宁德时代|300750"), rows(list));
	}

	/** A finger's tap on the view of the row, as the list's own touch handling receives it. */
	private static void tap(ListView list, int row, int viewId) {
		// getChildAt counts only the visible children, so the row number is taken relative to the
		// first visible position.
		View target = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(viewId);
		int[] at = new int[2];
		int[] origin = new int[2];
		target.getLocationOnScreen(at);
		list.getLocationOnScreen(origin);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The event lands on the centre of the target. Its down time is 0 and its event time
			// is 10 times the action, 0 for down and 10 for up; offsetLocation then makes the
			// screen coordinates relative to the list.
			MotionEvent event = MotionEvent.obtain(0, 10 * action, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0);
			event.offsetLocation(-origin[0], -origin[1]);
			list.dispatchTouchEvent(event);
		}
	}

	@Test
	public void guestsAndRefusalsKeepTheLocalList() {
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
		click(market, R.id.market_edit);
		// A guest's edit button starts no screen.
		assertNull(shadowOf(market).getNextStartedActivity());

		StockQuote kept = new StockQuote();
		kept.code = 600036;
		kept.name = "招商银行";
		CustomStockStore.getInstance().put(kept);
		// The quote is stored on the device before log-in, so the edit screen has a local list to
		// keep when the server refuses.
		CustomStockStore.getInstance().save(RuntimeEnvironment.getApplication());
		logIn(backend, "alice", 1001);
		backend.answer(String.format(ApiUrls.OTH_0910_URL, 1001), "-1<|>服务器忙");
		backend.answer(ApiUrls.OTH_0911_URL, "-1<|>保存失败");
		CustomStockEditActivity edit = Robolectric.buildActivity(CustomStockEditActivity.class).setup().get();
		Backend.await(() -> "服务器忙".equals(toast()));
		assertEquals(Arrays.asList("招商银行|600036"), rows((ListView) edit.findViewById(R.id.lv)));
		Backend.shown(edit.findViewById(R.id.lv));
		click(edit, R.id.head_btn);
		// A refused save shows the message in the app dialog, and the edit screen stays open.
		awaitDialog("保存失败");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void ipoCalendarPagesAndOpensAnIssue() {
		// Page records are "date<~>name<~>code<~>…"; the row of a second issue on the same date
		// leaves the date out, and 10.5 is shown as "10.50万元".
		backend.answer(String.format(ApiUrls.OTH_0907_URL, 1, 20), "1<|>ok<|>2<|>x<|>x"
				+ "<|>05-06<~>星辰科技<~>301234<~>2000<~>12.5<~>23.4<~>0.85<~>10.5<|>05-06<~>海河电子<~>603999<~>1500<~>8.8<~>18<~>0.6<~>5.28");
		backend.answer(String.format(ApiUrls.OTH_0907_URL, 2, 20), "1<|>ok<|>2<|>x<|>x<|>05-07<~>东方材料<~>001234<~>3000<~>6.2<~>15<~>1<~>6.2");
		backend.answer(String.format(ApiUrls.OTH_0908_URL, "301234"),
				"1<|>ok<|>星辰科技<~>301234<~>300123<~>x<~>12.5<~>23.4<~>1000<~>x<~>05-06<~>05-08<~>0.05<~>中签号公布日05-10");
		IPOActivity ipo = Robolectric.buildActivity(IPOActivity.class).setup().get();
		XListView list = (XListView) ipo.findViewById(R.id.shengou_lv);
		Backend.await(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("05-06|星辰科技|301234|2000|12.5元|0.85万股|23.4倍|10.50万元", "海河电子|603999|1500|8.8元|0.6万股|18倍|5.28万元"),
				rows(list));
		// startLoadMore asks for page 2; once it arrives, load-more is turned off.
		list.startLoadMore();
		Backend.await(() -> rows(list).size() == 3);
		assertEquals("05-07|东方材料|001234|3000|6.2元|1万股|15倍|6.20万元", rows(list).get(2));
		assertFalse("the last page", list.isPullLoadEnable());
		Backend.shown(list);

		// The click position is the header count, which points at the first issue, 301234.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		IPODetailActivity issue = open(ipo, IPODetailActivity.class);
		// The detail arrives asynchronously, so the test waits until the first field has text.
		Backend.await(() -> text(issue, R.id.xg_tv1).length() > 0);
		assertEquals("星辰科技 2000 万股 12.5 元 10.50 万元", text(issue, R.id.xg_tv1) + " " + text(issue, R.id.xg_tv4) + " "
				+ text(issue, R.id.xg_tv5) + " " + text(issue, R.id.xg_tv8));
		// The last field of the detail reply is split into its label and its date.
		assertEquals("中签号公布日|05-10", texts(issue.findViewById(R.id.xg_lin)));
		Backend.shown(issue.findViewById(R.id.xg_lin));
		assertEquals("the issue is asked by its code", 1, backend.asked("i_oth_0908_v1&c=301234"));
	}

	@Test
	public void ipoRefusalsAreShown() {
		// A refused first page only toasts, and the list stays empty.
		backend.answer(String.format(ApiUrls.OTH_0907_URL, 1, 20), "-1<|>暂无新股");
		IPOActivity ipo = Robolectric.buildActivity(IPOActivity.class).setup().get();
		Backend.await(() -> "暂无新股".equals(toast()));
		assertEquals(0, rows((ListView) ipo.findViewById(R.id.shengou_lv)).size());
		Backend.shown(ipo.findViewById(R.id.shengou_lv));
		backend.answer(String.format(ApiUrls.OTH_0908_URL, "000001"), "-2<|>代码错误");
		// The detail screen takes the issue code from the "dm" extra.
		Robolectric.buildActivity(IPODetailActivity.class, new Intent().putExtra("dm", "000001")).setup();
		Backend.await(() -> "代码错误".equals(toast()));
	}

	private static String shared(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		// The share panel starts a chooser; the text is read from the Intent wrapped in its
		// EXTRA_INTENT.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void inviteIsSharedThroughThePanelAndBySms() {
		logIn(backend, "alice", 1001);
		backend.answer(String.format(ApiUrls.USER_0723_URL, 1001), "1<|>ok<|>INV88<|>已邀请3人");
		MyInvitationActivity invite = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
		Backend.await(() -> "邀请码：INV88".equals(text(invite, R.id.inv_code)));
		click(invite, R.id.inv_more);
		Dialog panel = dialog();
		Backend.shown(panel.findViewById(R.id.share_wechat));
		// Choosing a target closes the panel and shares the invite text, the code and then the
		// link, which is SHARE_TG_URL followed by the code.
		click(panel, R.id.share_wechat);
		assertFalse(panel.isShowing());
		String link = ApiUrls.SHARE_TG_URL + "INV88";
		assertEquals("发现一个好玩的炒股应用，快来一起体验一下吧！我的邀请码：INV88\n" + link, shared(invite));

		click(invite, R.id.inv_send);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		// The invite is sent by SMS as an ACTION_SENDTO with "smsto:" data, and the message ends
		// with the same code and link.
		assertEquals("smsto: " + Intent.ACTION_SENDTO, sms.getDataString() + " " + sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith("INV88\n" + link));
	}

	@Test
	public void weiboTextIsCutTo140AndGetsTheLinkAndCancelSendsNothing() {
		logIn(backend, "alice", 1001);
		MyInvitationActivity invite = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
		click(invite, R.id.inv_more);
		// The clear button closes the panel, and nothing is started.
		click(dialog(), R.id.clear);
		assertNull(shadowOf(invite).getNextStartedActivity());

		click(invite, R.id.inv_more);
		click(dialog(), R.id.share_tx);
		Dialog edit = dialog();
		String longText = new String(new char[150]).replace('\0', '字');
		((EditText) edit.findViewById(R.id.share_edt)).setText(longText);
		// At 150 characters, the counter reads "0".
		assertEquals("0", text(edit, R.id.share_tvcon));
		click(edit, R.id.share_ok);
		// Sending cuts the text to its first 140 characters, then adds a space and the link; no
		// 0723 reply is scripted here, and the expected link carries no code.
		assertEquals(longText.substring(0, 140) + " " + ApiUrls.SHARE_TG_URL, shared(invite));
	}
}
