/*
 * Robolectric tests that drive the live-room screens against the Backend rule's canned replies.
 * They cover the rank and follow lists, opening a room, its info and opinion feed, following and
 * supporting a room, the interaction tab with sending and replying, and the questions tab. Each
 * helper registers its answers before it builds the screen that requests them, then waits with
 * Backend.await until the loaded data shows. The helpers chain as roomList, then openRoom, then
 * enter. Tests share state through the application's current room, which a list click sets, and
 * through the latest dialog, popup and toast shadows.
 */
package com.soldanix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.MyApplication;

/** Jobs 36 and 37: the live room lists, following rooms, and watching a room (opinions, interaction, Q&A, replies). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

	/** Rank rows: -, host id, name, topic, viewers, start, state, avatar, room id. */
	static final String RANK = "0~11~老王的直播室~价值投资~128~09:30~1~-~501|0~12~短线阿明~追涨杀跌~64~10:00~2~-~502";
	/** Opinions after the page head; the first record is the anchor the newer-page parse skips. */
	static final String OPINIONS = "3~1~3|9~-~09:30~~0~0|10~大盘企稳~09:31~~0~0|11~[0x0D^均线战法^77^0]~09:32~~5~0";

	/**
	 * A fresh rule for each test: answer registers a reply for a request, and asked and body read
	 * back what the screens sent.
	 */
	@Rule
	public Backend backend = new Backend();

	/** Room info: 8 followed, 9 code, 10 host, 11 supported, 12 role, 13 level, 14 live state, 15 supports. */
	static String info(String supported, int role, int state) {
		// Fields are joined by "~" in the order the comment gives. For example, info("1", 9, 2)
		// gives supported "1", role 9 and live state 2, with 77 supports in every case.
		return "501~-~老王的直播室~今日看多~-~-~-~-~0~r501~11~" + supported + "~" + role + "~3~" + state + "~77";
	}

	/** The room list as the home grid opens it, its rank tab loaded; room 501 answers with the info and OPINIONS. */
	static LRListTabActivity roomList(Backend backend, String info) {
		// Page 1 of the rank list is answered with RANK, which holds two rooms: 501, hosted by 11
		// and live, and 502, hosted by 12 and away.
		backend.answer(String.format(ApiUrls.ROOM_GROUP_LIST_URL, 1), RANK);
		// These two URLs are formatted with zero placeholders and then stripped of their user and
		// paging parts, so each answer is registered under the room-specific text only.
		backend.answer(String.format(ApiUrls.ROOM_ZB_INFO_URL, 501, 0).replace("uid=0", ""), info);
		backend.answer(String.format(ApiUrls.ROOM_GD_V1_URL, 501, 0, 0).replace("&s=0&n=0", ""), OPINIONS);
		LRListTabActivity list = lists();
		// The helper returns only after both RANK records are parsed, so callers can read or click
		// rows at once.
		Backend.await(() -> fragment(list, LiveRankListFragment.class).items.size() == 2);
		return list;
	}

	/** Room 501 opened by a click on its rank row, with its info and opinions loaded. */
	static LiveRoomTabActivity openRoom(Backend backend, String info) {
		LRListTabActivity list = roomList(backend, info);
		// Position 1 is the first rank record, room 501, because position 0 holds the pull header.
		shadowOf(fragment(list, LiveRankListFragment.class).listView).performItemClick(1);
		// The click only records the intent, so the room screen is built from that recorded intent
		// here.
		LiveRoomTabActivity room = enter(shadowOf(list).getNextStartedActivity());
		// Waits for the OPINIONS reply to land in the chat fragment.
		Backend.await(() -> room.chatFragment.opinions.size() > 0);
		return room;
	}

	/**
	 * Builds the room screen from an intent and waits until it has its chat fragment, which every
	 * room test reads.
	 */
	static LiveRoomTabActivity enter(Intent intent) {
		LiveRoomTabActivity room = open(LiveRoomTabActivity.class, intent);
		Backend.await(() -> room.chatFragment != null);
		return room;
	}

	/**
	 * Sending a post and replying to one both go to this URL for user 4321, so tests answer it
	 * before either action.
	 */
	static final String HDV1 = "http://" + ApiUrls.MOBILE_HOST + "/?r=lv/roomp/hdv1&uid=4321";

	/** Logs in as alice (4321) through the log-in screen; what that screen starts is not part of these jobs. */
	static void logIn(Backend backend) {
		// Clearing the recorded starts means the next getNextStartedActivity in a test returns
		// only what that test's own click started.
		backend.logIn("alice", 4321);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through its start-up lifecycle, so its views and fragments
		// exist on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static LRListTabActivity lists() {
		return open(LRListTabActivity.class, new Intent());
	}

	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// Returns the first added fragment of the type, or fails the test with the type's name
		// when none is found.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The row at a list position (0 is the pull header), as the list builds it. */
	static View row(ListView list, int position) {
		// Passing null as the recycled view builds a new row on each call. Clicks on a returned
		// row (e.g. the unfollow button) act on that fresh view through the adapter's listeners.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts of the views, joined by spaces. */
	static String texts(View view, int... ids) {
		StringBuilder joined = new StringBuilder();
		for (int id : ids) {
			// The separator goes only between texts, which gives strings like "第2名 离开".
			joined.append(joined.length() > 0 ? " " : "").append(text(view, id));
		}
		return joined.toString();
	}

	/** A text of the latest dialog; null while another kind of dialog (e.g. a progress one) is the latest. */
	static String dialogText(int id) {
		// The view is null when the latest dialog has no view with this id, which keeps the cast
		// from failing.
		View view = ShadowDialog.getLatestDialog().findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** The role icon of the room's menu, opened from the head bar. */
	static int roleIcon(LiveRoomTabActivity room) {
		room.findViewById(R.id.head_img).performClick();
		// The id the icon drawable was made from is compared with R.drawable ids in the tests.
		return shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.bcroom_ch)).getDrawable()).getCreatedFromResId();
	}

	static String alertButton() {
		// -1 is DialogInterface.BUTTON_POSITIVE. The result is null when the latest alert has no
		// such button.
		Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(-1);
		return button == null ? null : button.getText().toString();
	}

	/** The fragment of a room tab, after a click on the tab. */
	static Fragment openTab(LiveRoomTabActivity room, int tabId) {
		room.findViewById(tabId).performClick();
		// The tab's fragment is read only once its view exists, so callers can find its list and
		// input views.
		Backend.await(() -> room.tabAdapter.getCurrentFragment().getView() != null);
		return room.tabAdapter.getCurrentFragment();
	}

	@Test
	public void rankTabListsRoomsAndOpensOne() {
		// Room 501 is unsupported, role 2 and live.
		LRListTabActivity list = roomList(backend, info("0", 2, 1));
		ListView ranks = fragment(list, LiveRankListFragment.class).listView;
		// Row 1 shows rank 1 and state 1 as 直播中. Row 2 is room 502, whose state 2 shows as 离开.
		assertEquals("第1名 老王的直播室 价值投资 直播中", texts(row(ranks, 1), R.id.mc1, R.id.mc2, R.id.zt, R.id.sta));
		assertEquals("第2名 离开", texts(row(ranks, 2), R.id.mc1, R.id.sta));
		Backend.shown(ranks);

		shadowOf(ranks).performItemClick(1);
		Intent open = shadowOf(list).getNextStartedActivity();
		// The click stores the chosen room in the application. The test expects room 501, owned by
		// host 11, from RANK.
		LiveRoomInfo opened = ((MyApplication) list.getApplication()).getRoom();
		assertEquals("501 11", opened.roomId + " " + opened.ownerId);
		assertEquals("老王的直播室", enter(open).getHeadTitleView().getText().toString());
	}

	@Test
	public void rankTabRefreshedToNoRoomsStopsLoading() {
		LiveRankListFragment ranks = fragment(roomList(backend, info("0", 2, 1)), LiveRankListFragment.class);
		// A reply of "0" carries no records, so the refresh must end with an empty adapter.
		backend.answer(String.format(ApiUrls.ROOM_GROUP_LIST_URL, 1), "0");
		ranks.listView.startRefresh();
		// The loading flag is false again once the refresh has ended, even with nothing to show.
		Backend.await(() -> !ranks.loading);
		assertEquals(0, ranks.adapter.getCount());
		Backend.shown(ranks.listView);
	}

	@Test
	public void followTabListsFollowedRoomsOpensAndUnfollows() {
		logIn(backend);
		backend.answer(String.format(ApiUrls.ROOM_GROUP_LIST_URL, 1), RANK);
		// Two followed rooms, 501 (host 11) and 502 (host 12). The adapter counts 4 rows for these
		// two records.
		backend.answer(String.format(ApiUrls.USER_0715_URL, 4321, 1, 1, 1, 20),
				"1<|>ok<|>1<|>-<|>501<~>11<~>老王的直播室<~>-<~>价值投资<|>502<~>12<~>阿明的直播室<~>-<~>短线");
		// Unfollowing host 12 succeeds.
		backend.answer(String.format(ApiUrls.USER_0714_URL, 12, 4321), "1<|>ok<|>-<|>0");
		LRListTabActivity list = lists();
		LiveListFragment follows = fragment(list, LiveListFragment.class);
		Backend.await(() -> follows.listView.getAdapter().getCount() == 4);
		assertEquals("阿明的直播室 短线", texts(row(follows.listView, 2), R.id.mgz_name, R.id.mgz_tv));
		((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1, false);
		Backend.shown(follows.listView);

		// The list's rows are laid out so that the item click below reaches position 1.
		shadowOf(follows.listView).populateItems();
		shadowOf(follows.listView).performItemClick(1);
		assertEquals(LiveRoomTabActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		LiveRoomInfo room = ((MyApplication) list.getApplication()).getRoom();
		assertEquals("501 11", room.roomId + " " + room.ownerId);

		// Row 2 is room 502, so this click unfollows host 12. The row is then removed, leaving
		// room 501 at position 1.
		row(follows.listView, 2).findViewById(R.id.mgz_qxgz).performClick();
		Backend.await(() -> follows.listView.getAdapter().getCount() == 3);
		assertEquals("老王的直播室", text(row(follows.listView, 1), R.id.mgz_name));
	}

	@Test
	public void followListErrorsAndARefusedUnfollowKeepWhatIsShown() {
		logIn(backend);
		// No follow-list answer is registered, so the load fails. The loading view must hide and
		// the list must stay hidden.
		LRListTabActivity failed = lists();
		LiveListFragment none = fragment(failed, LiveListFragment.class);
		Backend.await(() -> none.loadingView.getVisibility() == View.GONE);
		assertEquals(View.GONE, none.listView.getVisibility());

		backend.answer(String.format(ApiUrls.USER_0715_URL, 4321, 1, 1, 1, 20), "1<|>ok<|>1<|>-<|>501<~>11<~>老王的直播室<~>-<~>价值投资");
		// A reply starting with 0 is a refusal. Its message is shown as a toast and the row stays
		// in place.
		backend.answer(String.format(ApiUrls.USER_0714_URL, 11, 4321), "0<|>操作太频繁");
		LRListTabActivity list = lists();
		LiveListFragment follows = fragment(list, LiveListFragment.class);
		Backend.await(() -> follows.listView.getAdapter().getCount() == 3);
		row(follows.listView, 1).findViewById(R.id.mgz_qxgz).performClick();
		Backend.await(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, follows.listView.getAdapter().getCount());
		((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1, false);
		Backend.shown(follows.listView);
	}

	@Test
	public void roomShowsItsInfoOpinionsAndFollows() {
		logIn(backend);
		// The user is logged in and the room is live, with supported 0 and role 2.
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		LiveOpinionWebFragment chat = room.chatFragment;
		// Opinions show newest first: record 11, the bracketed post, at row 1 and record 10 at row
		// 2.
		assertEquals("老王的直播室发布最新藏宝阁《均线战法》，请注意查看。", text(row(chat.listView, 1), R.id.bc_con));
		assertEquals("大盘企稳", text(row(chat.listView, 2), R.id.bc_con));
		Backend.shown(chat.listView);
		// Support count 77 comes from field 15. The state view hides while the state is 1, and the
		// support button shows while supported is 0.
		assertEquals("77", chat.supportCountView.getText().toString());
		assertEquals(View.GONE, chat.stateView.getVisibility());
		assertEquals(View.VISIBLE, chat.supportView.getVisibility());

		// Role 2 maps to this icon.
		assertEquals(R.drawable.ic_live_jiangshi, roleIcon(room));
		assertEquals("老王的直播室 今日看多", dialogText(R.id.bcroom_name) + " " + dialogText(R.id.bcroom_zt));
		// Following host 11 succeeds, and the button text changes to 已关注.
		backend.answer(String.format(ApiUrls.USER_0714_URL, 11, 4321), "1<|>ok<|>-<|>1");
		room.followView.performClick();
		Backend.await(() -> "已关注".equals(room.followView.getText().toString()));

		// The support reply is the new count. The count updates, a thanks toast appears, and the
		// button hides.
		backend.answer(String.format(ApiUrls.ROOM_SUPPORT_URL, 4321, 501), "78");
		chat.supportView.performClick();
		Backend.await(() -> "78".equals(chat.supportCountView.getText().toString()));
		assertEquals("感谢您的支持", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, chat.supportView.getVisibility());
	}

	@Test
	public void roomInfoFlagsForAGuestAnAwayHostAndAHighRole() {
		// No log-in here: the room was already supported, the role is 9 and the host is away.
		LiveRoomTabActivity room = openRoom(backend, info("1", 9, 2));
		LiveOpinionWebFragment chat = room.chatFragment;
		// State 2 makes the away notice show, and the support button still shows to a guest.
		assertEquals(View.VISIBLE, chat.stateView.getVisibility());
		assertEquals(View.VISIBLE, chat.supportView.getVisibility());
		Backend.shown(chat.stateView);
		assertEquals(R.drawable.ic_live_yuanzhang, roleIcon(room));

		// A guest's support click asks them to log in through an alert and sends no support
		// request.
		chat.supportView.performClick();
		assertEquals("登录", alertButton());
		assertEquals(0, backend.asked("lv/roomp/support"));
	}

	@Test
	public void interactionListsPostsSendsAndOpensAReply() {
		logIn(backend);
		// Two interaction posts, 1000 from user 21 and 1001 from user 11, the host.
		backend.answer(String.format(ApiUrls.ROOM_HD_URL, 501, 0, -20), "2~1~2|1000~1~小李~明天怎么看~09:40~21~-|1001~1~老王~看多~09:41~11~-");
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		LiveInteractionFragment talk = (LiveInteractionFragment) openTab(room, R.id.tab_hd);
		Backend.await(() -> talk.messages.size() == 2);
		assertEquals("老王 看多", texts(row(talk.listView, 1), R.id.hd_name, R.id.hd_con));
		// The host mark shows on row 1 (1001, user 11 matches host 11) and not on row 2 (user 21).
		assertEquals(View.VISIBLE, row(talk.listView, 1).findViewById(R.id.hd_liver).getVisibility());
		assertEquals(View.GONE, row(talk.listView, 2).findViewById(R.id.hd_liver).getVisibility());
		Backend.shown(talk.listView);

		// A one-character post is refused with a toast before any request is made.
		talk.inputEdit.setText("看");
		talk.getView().findViewById(R.id.jl_btn).performClick();
		assertEquals("内容太短", ShadowToast.getTextOfLatestToast());
		// The send reply carries the new post 1002, which goes to the top of the list.
		backend.answer(HDV1, "3~1~1|1002~1~alice~我也看多~09:42~4321~-");
		talk.inputEdit.setText("我也看多");
		talk.getView().findViewById(R.id.jl_btn).performClick();
		Backend.await(() -> talk.messages.size() == 3);
		assertEquals("我也看多", text(row(talk.listView, 1), R.id.hd_con));
		// The request carries room 501, empty quote fields, the encoded text and lastid 1001, the
		// newest id shown before sending.
		assertTrue(backend.asked("&lid=501&zz=&ycon=&con=%CE%D2%D2%B2%BF%B4%B6%E0&lastid=1001") == 1);

		shadowOf(talk.listView).populateItems();
		// After the send, row 2 is post 1001, so its reply action quotes 老王:看多. lastid in the
		// intent is 1002, the newest id, not the clicked post's id.
		shadowOf(talk.listView).performItemClick(2);
		talk.popupWindow.getContentView().findViewById(R.id.pop_huifu).performClick();
		Intent reply = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(501, reply.getIntExtra("lid", 0));
		assertEquals(1002, reply.getIntExtra("lastid", 0));
		HuiFuHDActivity screen = open(HuiFuHDActivity.class, reply);
		assertEquals("老王:看多", screen.quoteEdit.getText().toString());
		// A reply of -4 is refused with the sending-too-fast toast.
		backend.answer(HDV1, "-4");
		screen.replyEdit.setText("同意");
		screen.replyButton.performClick();
		Backend.await(() -> "发送太频繁了，请稍后再发".equals(ShadowToast.getTextOfLatestToast()));
		// This reply request carries the quoted name and text as zz and ycon, followed by the
		// reply text and lastid 1002.
		assertEquals(1, backend.asked("&zz=%C0%CF%CD%F5&ycon=%BF%B4%B6%E0&con=%CD%AC%D2%E2&lastid=1002"));
	}

	@Test
	public void sendingAndReplyingFollowTheirRules() {
		logIn(backend);
		// The room is not live (state 0), and one post is listed.
		backend.answer(String.format(ApiUrls.ROOM_HD_URL, 501, 0, -20), "1~1~1|1000~1~小李~明天怎么看~09:40~21~-");
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 0));
		LiveInteractionFragment talk = (LiveInteractionFragment) openTab(room, R.id.tab_hd);
		Backend.await(() -> talk.messages.size() == 1);
		// While the host is not live, the empty view says so, and sending is blocked with the same
		// text and no request.
		assertEquals("亲，播主未开直播，无法互动哦！", talk.emptyView.getText().toString());
		Backend.shown(talk.listView);
		talk.inputEdit.setText("我也看多");
		talk.getView().findViewById(R.id.jl_btn).performClick();
		assertEquals("亲，播主未开直播，无法互动哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.asked("lv/roomp/hdv1"));

		// The reply screen is built directly, with the extras the list's reply action would pass.
		Intent reply = new Intent(room, HuiFuHDActivity.class).putExtra("lid", 501).putExtra("lastid", 1000)
				.putExtra("name", "小李").putExtra("con", "明天怎么看");
		HuiFuHDActivity screen = open(HuiFuHDActivity.class, reply);
		screen.replyEdit.setText("看");
		screen.replyButton.performClick();
		assertEquals("内容太短", ShadowToast.getTextOfLatestToast());
		// A reply of -101 opens an alert asking to verify a phone number, with a 认证 button.
		backend.answer(HDV1, "-101");
		screen.replyEdit.setText("明天高开");
		screen.replyButton.performClick();
		Backend.await(() -> "认证".equals(alertButton()));
		assertEquals("未认证手机号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The retry succeeds: the screen finishes with result code 100, and its result holds the
		// reply text under "res".
		backend.answer(HDV1, "2~1~1|1001~1~alice~明天高开~09:45~4321~-");
		screen.replyButton.performClick();
		Backend.await(() -> screen.isFinishing());
		// the second send quotes the same name and text as the first
		assertEquals(2, backend.asked("&zz=%D0%A1%C0%EE&ycon=%C3%F7%CC%EC%D4%F5%C3%B4%BF%B4&"));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals(100, shadowOf((Activity) screen).getResultCode());
		assertTrue(shadowOf((Activity) screen).getResultIntent().getStringExtra("res").contains("明天高开"));
	}

	@Test
	public void questionsTabListsNotesAndSendsOne() {
		logIn(backend);
		// One question to host 11, answered by 老王. The row joins asker with question, and answerer
		// with answer, and adds a source line.
		backend.answer(String.format(ApiUrls.OTH_0906_URL, 11, 2, 0, 1, 20),
				"1<|>ok<|>1<|>-<|>-<|>1<^>21<^>小李<^>-<^>能拿吗<^>11<^>0<^>老王<^>拿住<^>09:50<^>1");
		// The send reply starts with 1, and its message becomes the toast.
		backend.answer(ApiUrls.OTH_0905_URL, "1<|>提问成功");
		LiveRoomTabActivity room = openRoom(backend, info("0", 2, 1));
		QuestionFragment notes = (QuestionFragment) openTab(room, R.id.tab_zt);
		Backend.await(() -> notes.questions.size() == 1);
		assertEquals("小李：能拿吗 老王：拿住 来源：直播室", texts(row(notes.listView, 1), R.id.scrip_scon, R.id.scrip_hcon, R.id.scrip_from));
		Backend.shown(notes.listView);

		notes.inputEdit.setText("还能买吗");
		notes.getView().findViewById(R.id.jl_btn).performClick();
		Backend.await(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", notes.inputEdit.getText().toString());
		// The sent form names the host as revuid, the user as uid and type 1.
		String sent = backend.body("i_oth_0905_v1");
		assertTrue(sent, sent.contains("revuid=11") && sent.contains("uid=4321") && sent.contains("type=1"));
	}
}
