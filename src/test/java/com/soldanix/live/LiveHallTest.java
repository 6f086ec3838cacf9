/*
 * Drives the live screens in Robolectric. Each test registers answers on the Backend rule, opens a
 * screen and waits for a condition, then reads named views in list rows and follows screen
 * changes. started takes the next intent a screen started and checks its target class; next also
 * opens that target with the same intent. The room chosen by a tap is read back through room from
 * the application's shared LiveRoomInfo, so assertions after a tap check that value. The tests
 * cover the hall and its rankings with refresh, host grouping and search, a room's history, gifts
 * checked against the coin balance, paid notes, and the treasure pavilion with and without
 * permission.
 */
package com.soldanix.live;

import static com.soldanix.live.LiveRoomsTest.alertButton;
import static com.soldanix.live.LiveRoomsTest.dialogText;
import static com.soldanix.live.LiveRoomsTest.info;
import static com.soldanix.live.LiveRoomsTest.logIn;
import static com.soldanix.live.LiveRoomsTest.open;
import static com.soldanix.live.LiveRoomsTest.openRoom;
import static com.soldanix.live.LiveRoomsTest.openTab;
import static com.soldanix.live.LiveRoomsTest.row;
import static com.soldanix.live.LiveRoomsTest.enter;
import static com.soldanix.live.LiveRoomsTest.text;
import static com.soldanix.live.LiveRoomsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.personalcenter.ChongzhiActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.MyApplication;

/** Jobs 38 to 41: the live hall and its rankings, a room's history, gifts and notes to the host, the paid treasure pavilion. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest {

	/** Hosts: group word, room name, host name, viewers, state, room id, host id. */
	static final String HOSTS = "1<|>ok<|>1<|>-<|>L<~>老王的直播室<~>老王<~>128<~>1<~>501<~>11<^>L<~>阿明的直播室<~>阿明<~>0<~>0<~>502<~>12"
			+ "<^>W<~>王五的直播室<~>王五<~>0<~>2<~>503<~>13";

	@Rule
	public Backend backend = new Backend();

	/**
	 * getNextStartedActivity removes the intent it returns, so each start can be checked once. If
	 * nothing was started, next is null and getComponent throws.
	 */
	static Intent started(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Checks the started class, then opens that screen with the same intent, extras included.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return open(type, started(from, type));
	}

	/**
	 * The room lives in the application, so any activity serves as the handle, and the value is
	 * the last room chosen.
	 */
	static LiveRoomInfo room(Activity any) {
		return ((MyApplication) any.getApplication()).getRoom();
	}

	@Test
	public void hallShowsHostsAndTheHotRankingOpensRooms() {
		// The third field, 12, is the count shown. Each record's first field picks the layout: 1
		// goes to duJiaLayout and 2 to remenLayout here, and 3 goes to xinjinLayout in the next
		// test.
		backend.answer(ApiUrls.LIVE_0308_URL, "1<|>ok<|>12<|>1<~>老王<~>-<~>11<~>501<~>价值派<|>2<~>阿明<~>-<~>12<~>502<~>短线王");
		// This is ranking type 1, page 1 of 20; the other rankings use types 2, 3 and 4 in the
		// same URL.
		backend.answer(String.format(ApiUrls.LIVE_0301_URL, 1, 1, 20),
				"1<|>ok<|>1<|>-<|>1<~>501<~>11<~>老王的直播室<~>-<~>价值投资<~>标签<~>900<~>今日公告");
		LiveRoomActivity hall = open(LiveRoomActivity.class, new Intent());
		Backend.await(() -> "12".equals(hall.countView.getText().toString()));
		assertEquals("老王 价值派", texts(hall.duJiaLayout.getChildAt(0), R.id.liver_name, R.id.liver_info));
		assertEquals("阿明", text(hall.remenLayout.getChildAt(0), R.id.liver_name));
		Backend.shown(hall.remenLayout.getChildAt(0));
		// The tap stores 阿明's room 502 and host 12 in the application before starting the room
		// tabs.
		hall.remenLayout.getChildAt(0).performClick();
		started(hall, LiveRoomTabActivity.class);
		assertEquals(502, room(hall).roomId);
		assertEquals(12, room(hall).ownerId);

		hall.liveHotRankView.performClick();
		LiveHotRankActivity hot = next(hall, LiveHotRankActivity.class);
		Backend.await(() -> hot.rankList.size() == 1);
		// Row 1 is the first data row: the room name with its 直播室： prefix, then topic, notice and
		// 900.
		assertEquals("直播室：老王的直播室 价值投资 今日公告 900", texts(row(hot.listView, 1), R.id.mc2, R.id.zt, R.id.gg, R.id.rq));
		Backend.shown(hot.listView);
		// The shadow's performItemClick needs the item views built first, hence populateItems.
		shadowOf(hot.listView).populateItems();
		shadowOf(hot.listView).performItemClick(1);
		started(hot, LiveRoomTabActivity.class);
		assertEquals(501, room(hot).roomId);
	}

	@Test
	public void hallShowsAHostWithAnEmptyLastField() {
		// The record ends with an empty field after its last separator; the host still gets a row,
		// with an empty info text after the name.
		backend.answer(ApiUrls.LIVE_0308_URL, "1<|>ok<|>1<|>3<~>王五<~>-<~>13<~>503<~>");
		LiveRoomActivity hall = open(LiveRoomActivity.class, new Intent());
		Backend.await(() -> hall.xinjinLayout.getChildCount() == 1);
		assertEquals("王五 ", texts(hall.xinjinLayout.getChildAt(0), R.id.liver_name, R.id.liver_info));
	}

	@Test
	public void hallFailureAndSupportGiftAndNoteRankingsShowWhatTheServerSays() {
		// A leading 0 marks a failure, and the hall shows the message as a toast.
		backend.answer(ApiUrls.LIVE_0308_URL, "0<|>维护中");
		// Type 2 feeds the support ranking. Type 3, the gift ranking, fails and must show its
		// message and the kc view.
		backend.answer(String.format(ApiUrls.LIVE_0301_URL, 2, 1, 20), "1<|>ok<|>1<|>-<|>1<~>11<~>老王<~>-<~>直播中<~>-<~>-<~>320");
		backend.answer(String.format(ApiUrls.LIVE_0301_URL, 3, 1, 20), "0<|>暂无排行");
		LiveRoomActivity hall = open(LiveRoomActivity.class, new Intent());
		Backend.await(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));

		hall.zhichiRankView.performClick();
		LiveZhichiRankActivity supports = next(hall, LiveZhichiRankActivity.class);
		Backend.await(() -> supports.rankList.size() == 1);
		assertEquals("老王 直播中 320", texts(row(supports.listView, 1), R.id.mc2, R.id.zt, R.id.zc));
		Backend.shown(supports.listView);

		hall.giftRankView.performClick();
		LiveGiftRankActivity gifts = next(hall, LiveGiftRankActivity.class);
		Backend.await(() -> "暂无排行".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.kc).getVisibility());
		Backend.shown(gifts.findViewById(R.id.kc));

		// The notes ranking (type 4) loads 老王 first. Page 1 is then answered with 阿明 and page 2
		// with 王五 before a refresh.
		String notesPage1 = String.format(ApiUrls.LIVE_0301_URL, 4, 1, 20);
		backend.answer(notesPage1, "1<|>ok<|>1<|>-<|>1<~>11<~>老王<~>-<~>直播中<~>-<~>-<~>320");
		hall.scripRankView.performClick();
		LiveScripRankActivity notes = next(hall, LiveScripRankActivity.class);
		Backend.await(() -> notes.rankList.size() == 1);
		backend.answer(notesPage1, "1<|>ok<|>1<|>-<|>1<~>12<~>阿明<~>-<~>直播中<~>-<~>-<~>500");
		backend.answer(String.format(ApiUrls.LIVE_0301_URL, 4, 2, 20), "1<|>ok<|>1<|>-<|>1<~>13<~>王五<~>-<~>直播中<~>-<~>-<~>100");
		notes.listView.startRefresh();
		// The wait ends when either the first row or the count changes, so a wrong append also
		// ends it and fails below.
		Backend.await(() -> notes.rankList.size() != 1 || !"老王".equals(notes.rankList.get(0)[2]));
		assertEquals("阿明 直播中 500", texts(row(notes.listView, 1), R.id.mc2, R.id.zt, R.id.zc));
		// The refresh replaces the list with page 1 and does not fetch page 2, so 王五 never
		// appears.
		assertEquals(1, notes.rankList.size());
	}

	@Test
	public void hostListGroupsHostsSearchesAndOpensARoom() {
		logIn(backend);
		// The hall gets an answer with no hosts, so only the host list matters here.
		backend.answer(ApiUrls.LIVE_0308_URL, "1<|>ok<|>0");
		// HOSTS puts 老王 and 阿明 under L and 王五 under W, with states 1, 0 and 2.
		backend.answer(String.format(ApiUrls.LIVER_LIST_URL, 1, 20), HOSTS);
		backend.answer(String.format(ApiUrls.LIVER_SEARCH_URL, 4321, 3, "wang", 1, 20), "1<|>ok<|>1<|>-<|>W<~>王五的直播室<~>王五<~>0<~>2<~>503<~>13");
		LiveRoomActivity hall = open(LiveRoomActivity.class, new Intent());
		hall.allRoomButton.performClick();
		LiverListActivity hosts = next(hall, LiverListActivity.class);
		Backend.await(() -> hosts.liverList.size() == 3);
		// Row 1 shows the letter L, the name, 128 viewers, and 人 for state 1.
		assertEquals("L 老王 128 人", texts(row(hosts.listView, 1), R.id.liver_word, R.id.liver_name, R.id.liver_renqi, R.id.liver_state));
		// Row 2 shares letter L with row 1, so its letter bar is gone. Row 3 starts W and shows
		// it, so a letter shows only where it differs from the row above.
		assertEquals(View.GONE, row(hosts.listView, 2).findViewById(R.id.liver_word_rel).getVisibility());
		// State 0 reads 未开播, and state 2, below, reads 离开.
		assertEquals("未开播", text(row(hosts.listView, 2), R.id.liver_state));
		assertEquals("W 离开", texts(row(hosts.listView, 3), R.id.liver_word, R.id.liver_state));
		Backend.shown(hosts.listView);

		shadowOf(hosts.listView).populateItems();
		shadowOf(hosts.listView).performItemClick(1);
		started(hosts, LiveRoomTabActivity.class);
		// The stored room comes from row 1's fields: name, room 501, owner 11, state 1.
		assertEquals("老王 501 11 1", room(hosts).liverName + " " + room(hosts).roomId + " " + room(hosts).ownerId + " " + room(hosts).liveState);

		((TextView) hosts.findViewById(R.id.search_et)).setText("wang");
		Backend.await(() -> hosts.liverList.size() == 1);
		assertEquals("王五", text(row(hosts.listView, 1), R.id.liver_name));
	}

	@Test
	public void historyListsPastDaysAndADaysOpinions() {
		// Days are split by | and fields by ~: room, day id, date, topic, viewers.
		backend.answer(String.format(ApiUrls.ROOM_HISLS_URL, 501), "501~3001~2024-05-06~早盘看多~128|501~3002~2024-05-07~午后调整~64");
		// These are the opinions for room 501, day 3001, page 0: a first record of three numbers,
		// then opinions 20 and 21.
		backend.answer(String.format(ApiUrls.ROOM_HISGD_URL, 501, 3001, 0), "2~1~2|20~早盘观点~09:31~~0~0|21~尾盘观点~14:50~~0~0");
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		// The head image opens a dialog whose history entry starts the days screen.
		room.findViewById(R.id.head_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bcroom_history).performClick();
		HistoryLiveActivity days = next(room, HistoryLiveActivity.class);
		Backend.await(() -> days.historyRows.size() == 2);
		// The room name and today's topic come from info, not from the history answer.
		assertEquals("老王的直播室 今日主题：今日看多", texts(days.getWindow().getDecorView(), R.id.bcroom_name, R.id.bcroom_zt));
		// A day row shows topic, viewers and date.
		assertEquals("早盘看多 128 2024-05-06", texts(row(days.listView, 1), R.id.ls_zt, R.id.ls_rs, R.id.ls_sj));
		Backend.shown(days.listView);

		shadowOf(days.listView).populateItems();
		shadowOf(days.listView).performItemClick(1);
		// Tapping day 3001 makes the screen ask for the opinions answered above.
		HistoryOpinionActivity day = next(days, HistoryOpinionActivity.class);
		Backend.await(() -> day.opinions.size() == 2);
		// Row 1 is a header with room, topic and date. The opinions follow newest first: 21, then
		// 20.
		assertEquals("老王的直播室 早盘看多 2024-05-06", texts(row(day.listView, 1), R.id.lsgd_name, R.id.lsgd_zt, R.id.lsgd_date));
		assertEquals("尾盘观点 14:50", texts(row(day.listView, 2), R.id.bc_con, R.id.bc_time1));
		assertEquals("早盘观点", text(row(day.listView, 3), R.id.bc_con));
		Backend.shown(day.listView);
		assertTrue("fewer than 9 rows is the last page", !day.listView.isPullLoadEnable());
	}

	@Test
	public void historyKeepsAnOpinionWhoseLinkHasADollarSign() {
		// Opinion 20 holds a link tag whose text contains a dollar sign.
		backend.answer(String.format(ApiUrls.ROOM_HISGD_URL, 501, 3001, 0), "2~1~2|20~看[0x0B^目标$5^http://x.example/a]~09:31~~0~0|21~尾盘观点~14:50~~0~0");
		// The extras mirror a history day row: room, day id, date, topic.
		Intent intent = new Intent().putExtra("name", "老王的直播室").putExtra("data", new String[] { "501", "3001", "2024-05-06", "早盘看多" });
		HistoryOpinionActivity day = open(HistoryOpinionActivity.class, intent);
		// Waiting on the loading view, not on the count, lets a failed parse end the wait and fail
		// at the count assertion.
		Backend.await(() -> day.loadingView.getVisibility() == View.GONE);
		assertEquals(2, day.opinions.size());
		// Row 3 is opinion 20, with the link tag rendered as its text.
		assertEquals("看目标$5", text(row(day.listView, 3), R.id.bc_con));
	}

	@Test
	public void giftToTheHostChecksTheCoinsAndOffersRecharge() {
		logIn(backend);
		backend.answer(String.format(ApiUrls.LIVER_LIST_URL, 1, 20), HOSTS);
		backend.answer(String.format(ApiUrls.ROOM_ZB_INFO_URL, 501, 0).replace("uid=0", ""), info("0", 2, 1));
		// The balance answer holds 100.0 and 5.0, and the gift screen shows their sum, 105.0.
		backend.answer(String.format(ApiUrls.FIN_0801_URL, 4321), "1<|>ok<|>-<|>100.0<|>5.0");
		// The send is answered with -5 and a message. The dialog shows that message, and its
		// positive button turns to 充值.
		backend.answer(String.format(ApiUrls.FIN_0805_URL, 4321), "-5<|>赢家币不足，请充值");
		LiverListActivity hosts = open(LiverListActivity.class, new Intent());
		Backend.await(() -> hosts.liverList.size() == 3);
		shadowOf(hosts.listView).populateItems();
		shadowOf(hosts.listView).performItemClick(1);
		LiveRoomTabActivity room = enter(started(hosts, LiveRoomTabActivity.class));
		GridView grid = (GridView) openTab(room, R.id.tab_cbg).getView().findViewById(R.id.gift_gv);
		// The first gift is 感谢您 at price 2.
		assertEquals("感谢您 2", texts(grid.getAdapter().getView(0, null, grid), R.id.gift_gv_name, R.id.gift_gv_price));
		Backend.shown(grid);
		grid.performItemClick(null, 0, 0);

		SendGiftActivity send = next(room, SendGiftActivity.class);
		Backend.await(() -> "105.0".equals(send.balanceView.getText().toString()));
		Backend.shown(send.balanceView);
		assertEquals("老王", text(send.getWindow().getDecorView(), R.id.sg_rename));
		send.numberInput.setText("3");
		// Three gifts at 2 each total 6.
		assertEquals("6", send.totalPriceView.getText().toString());
		send.findViewById(R.id.sg_zengsong).performClick();
		assertEquals("您将要送给老王3个感谢您，花费6赢家币。", dialogText(R.id.txt_msg));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		Backend.await(() -> "赢家币不足，请充值".equals(dialogText(R.id.txt_msg)));
		String sent = backend.body("i_fin_0805_v1");
		// The body carries gift 56, count 3, receiver 11 (老王's host id from HOSTS) and price 2.
		assertTrue(sent, sent.contains("giftid=56") && sent.contains("giftnum=3") && sent.contains("revuid=11") && sent.contains("giftprice=2"));
		assertEquals("充值", dialogText(R.id.btn_pos));
		// Tapping 充值 starts the recharge screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		started(send, ChongzhiActivity.class);
	}

	@Test
	public void paidNoteOffersRechargeAndAGiftNeedsALoginAndACount() {
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		// The note screen opens without a login, and its recharge link starts the recharge screen.
		room.findViewById(R.id.bcroom_send_scrip).performClick();
		SendScripActivity note = next(room, SendScripActivity.class);
		assertEquals("发送纸条提问 发送", note.getHeadTitleView().getText() + " " + ((TextView) note.findViewById(R.id.head_btn)).getText());
		Backend.shown(note.findViewById(R.id.ss_chongzhi));
		note.findViewById(R.id.ss_chongzhi).performClick();
		started(note, ChongzhiActivity.class);

		GridView grid = (GridView) openTab(room, R.id.tab_cbg).getView().findViewById(R.id.gift_gv);
		// Logged out, the gift tap asks the user to log in and starts nothing.
		grid.performItemClick(null, 1, 1);
		assertEquals("登录", alertButton());
		assertNull(shadowOf(room).getNextStartedActivity());

		logIn(backend);
		backend.answer(String.format(ApiUrls.FIN_0805_URL, 4321), "1<|>赠送成功");
		grid.performItemClick(null, 1, 1);
		SendGiftActivity send = next(room, SendGiftActivity.class);
		// Minus at count 1 keeps the count at 1.
		send.findViewById(R.id.sg_ivjian).performClick();
		assertEquals("1", send.numberInput.getText().toString());
		send.findViewById(R.id.sg_ivadd).performClick();
		// Plus gives 2, and at 5 each the second gift totals 10.
		assertEquals("2 10", send.numberInput.getText() + " " + send.totalPriceView.getText());
		send.numberInput.setText("");
		// An empty count toasts instead of asking for confirmation.
		send.findViewById(R.id.sg_zengsong).performClick();
		assertEquals("送礼数量必须大于0", ShadowToast.getTextOfLatestToast());
		send.numberInput.setText("2");
		send.findViewById(R.id.sg_zengsong).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// Code 1 means success, and its message shows in the same dialog.
		Backend.await(() -> "赠送成功".equals(dialogText(R.id.txt_msg)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertTrue(send.isFinishing());
		// Confirming the success closes the gift screen and returns to the room with CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(send, LiveRoomTabActivity.class).getFlags());
	}

	@Test
	public void treasureNoticeWithoutPermissionShowsTheNoPermissionPath() {
		logIn(backend);
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		ListView opinions = room.chatFragment.listView;
		// Tapping the first opinion asks shop/cbg/show for item 77 once. Refused, it shows the
		// no-permission message and starts nothing.
		shadowOf(opinions).populateItems();
		shadowOf(opinions).performItemClick(1);
		Backend.await(() -> "您没有权限，请联系播主".equals(dialogText(R.id.txt_msg)));
		assertEquals(1, backend.asked("r=shop/cbg/show&id=77&uid=4321&f=1&ri=0&p=0"));
		assertNull(shadowOf(room).getNextStartedActivity());

		// the watch screen opened from the user's own list asks again and, refused, shows nothing
		Intent watch = new Intent(room, WatchCBGActivity.class).putExtra("cbgid", 77);
		// Opened directly, the watch screen sends ri=1 and p=1 instead of 0 and 0.
		WatchCBGActivity screen = open(WatchCBGActivity.class, watch);
		Backend.await(() -> backend.asked("r=shop/cbg/show&id=77&uid=4321&f=1&ri=1&p=1") == 1);
		ListView list = (ListView) screen.findViewById(R.id.xlv);
		// The list keeps a header row with an empty name, and its wrapped adapter holds no rows.
		assertEquals("", text(row(list, 1), R.id.scbg_name));
		assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		Backend.shown(list);
	}

	@Test
	public void treasureNoticeWithPermissionOpensItsContent() {
		backend.allowPaid(true);
		logIn(backend);
		// The answer holds id 77, author, title, publish date, service time and body. Added
		// entries follow as date`text pieces separated by |, ended by #end#.
		backend.answer(String.format(ApiUrls.SHOP_CBG_SHOW_URL, 77, 4321, 1, 0, 0),
				"1~77~老王~-~-~均线战法~2024-05-06~一年~正文第一段~2024-05-07`追加一|#end#");
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		shadowOf(room.chatFragment.listView).populateItems();
		shadowOf(room.chatFragment.listView).performItemClick(1);
		// The start follows the permission answer, so the test waits until an intent is there.
		Backend.await(() -> shadowOf(room).peekNextStartedActivity() != null);
		Intent watch = started(room, WatchCBGActivity.class);
		assertEquals(77, watch.getIntExtra("cbgid", 0));
		WatchCBGActivity screen = open(WatchCBGActivity.class, watch);
		ListView list = (ListView) screen.findViewById(R.id.xlv);
		// Row 1 shows title, author, publish date and service time.
		assertEquals("均线战法 老王 2024-05-06 一年", texts(row(list, 1), R.id.scbg_name, R.id.scbg_zz, R.id.scbg_tfabu, R.id.scbg_tfuwu));
		assertEquals("正文内容：", text(row(list, 2), R.id.scbg_time));
		// Row 3 labels the added entry with the date taken from the part before the backtick.
		assertEquals("2024-05-07追加内容：", text(row(list, 3), R.id.scbg_time));
		Backend.shown(list);
	}
}
