/*
 * Drives the points, invitation, message-centre and private-message screens under Robolectric.
 * Each test registers backend replies before it opens or clicks the screen that requests them.
 * Replies are strings split into fields by "<|>", with rows and columns marked by "<~>" and "<^>";
 * the assertions fix which column ends up in which view. Screens are reached through the "Me" tab
 * and follow, which opens whatever the previous screen started, or they are opened directly.
 * Request counts from backend.asked and forms decoded by sent show what was sent, and what was
 * not, on refusals, on empty input and once the profile is reset to a guest.
 */
package com.soldanix.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cf8.live.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.live.PrivateMessageActivity;
import com.soldanix.push.PushSettings;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;

/** Jobs 44, 51 and 52: points, tasks and invitations; the message centre; private messages. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndMessagesTest extends Screens {

	@Test
	public void pointsTasksAndTheirDetail() throws Exception {
		// the task list is asked of USER_0703_URL, the address the log-in reply came from
		backend.answer(ApiUrls.USER_0703_URL, "1<|>ok<|>350<|>3<^>每日任务<^><^>发帖<^>+5<^>发一个帖子<^>0<~>4<^>每日任务<^><^>邀请好友<^>+50<^>邀请一位好友<^>1<~>");
		// fromMe clicks the points item on the "Me" row and opens the activity it started, which
		// asks for the task list at once.
		IntegralTaskActivity tasks = fromMe(R.id.cen_jf);
		// The list loads asynchronously, so the test polls until both reply rows are parsed before
		// it reads any views.
		await(() -> tasks.tasks.size() == 2);
		assertEquals("350", line(tasks, R.id.jifen));
		Backend.shown(list(tasks, R.id.xlv));
		List<View> rows = rows(list(tasks, R.id.xlv));
		// The "+5" column becomes "(+5)" after the name, and a last column of 0 gives the
		// clickable "立即完成" button; row 1 ends in 1, so it shows "已完成" and cannot be clicked.
		assertEquals("每日任务 发帖(+5) 发一个帖子 立即完成", line(rows.get(0), R.id.task_type, R.id.task_name, R.id.task_info, R.id.task_btn));
		assertEquals("已完成 false", line(rows.get(1), R.id.task_btn) + " " + rows.get(1).findViewById(R.id.task_btn).isClickable());
		rows.get(0).findViewById(R.id.task_btn).performClick();
		// started consumes the Intent it returns, so each later check sees only the next screen
		// started.
		assertEquals("com.soldanix.bbs.BBSActivity", started(tasks));

		// The detail list is answered before the head button is clicked, because the detail screen
		// requests it as soon as follow builds it.
		backend.answer(String.format(ApiUrls.USER_0713_URL, 4321, 1, 20), "1<|>ok<|>1<|><|><|>05-01 10:00<^>5<^><^>发帖<~>");
		click(tasks, R.id.head_btn);
		IntegralDetailActivity detail = follow(tasks);
		await(() -> detail.items.size() == 1);
		// The columns are time, score, an empty one and type; the score 5 is shown as "+ 5".
		assertEquals("发帖 + 5 05-01 10:00", line(rows(list(detail, R.id.xlv)).get(0), R.id.txt_lx, R.id.txt_score, R.id.txt_time));
	}

	@Test
	public void aTaskDoneOnTheSpotIsSubmittedAndOnlySuccessReloadsTheList() throws Exception {
		backend.answer(ApiUrls.USER_0703_URL, "1<|>ok<|>350<|>1<^>每日任务<^><^>签到<^>+2<^>每天签到<^>0<~>");
		IntegralTaskActivity tasks = fromMe(R.id.cen_jf);
		await(() -> tasks.tasks.size() == 1);
		// The number of list requests made so far is the baseline for telling whether a submission
		// reloads the list.
		long lists = backend.asked("i_user_0703_v1");
		View button = rows(list(tasks, R.id.xlv)).get(0).findViewById(R.id.task_btn);

		// A first field of 0 is a refusal: its message is toasted and the request count stays at
		// the baseline.
		backend.answer(String.format(ApiUrls.USER_0716_URL, 4321), "0<|>今天已签到");
		button.performClick();
		await(() -> "今天已签到".equals(toast()));
		assertEquals(lists, backend.asked("i_user_0703_v1"));

		// With 1 the message is toasted and the list is fetched exactly once more; both happen
		// asynchronously, so one await covers them.
		backend.answer(String.format(ApiUrls.USER_0716_URL, 4321), "1<|>签到成功");
		button.performClick();
		await(() -> "签到成功".equals(toast()) && backend.asked("i_user_0703_v1") == lists + 1);
		Backend.shown(list(tasks, R.id.xlv));
		// A task done on the spot opens no other screen.
		assertEquals(null, started(tasks));
	}

	@Test
	public void invitationCodeAndItsQrCode() throws Exception {
		backend.answer(String.format(ApiUrls.USER_0723_URL, 4321), "1<|>ok<|>ABC123<|>已邀请2人");
		MyInvitationActivity invite = fromMe(R.id.cen_yqhy);
		// The code and the state are the reply's third and fourth fields, shown with the "邀请码："
		// prefix.
		await(() -> line(invite, R.id.inv_code, R.id.inv_state).equals("邀请码：ABC123 已邀请2人"));

		click(invite, R.id.inv_2dcode);
		QRImageActivity qr = follow(invite);
		assertEquals("邀请码：ABC123", line(qr, R.id.qr_invcode));
		// The QR image is read back from its drawable. Its pixels go through a luminance source
		// and HybridBinarizer to a black-and-white bitmap that ZXing's QRCodeReader decodes.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		// The QR code holds the share address with the invitation code appended.
		assertEquals(ApiUrls.SHARE_TG_URL + "ABC123", new QRCodeReader().decode(read).getText());
		Backend.shown(qr.findViewById(R.id.qr_img));
	}

	/** Answers the four message lists: follows' trades and posts, replies, letters, notices. */
	private void messages() {
		// This list splits rows on "<|>" and columns on "<~>", with "<^>" inside a column. A first
		// column of 3 gives a trade row ("买", the stock name with its code, the price); 1 gives a
		// community post row.
		backend.answer(String.format(ApiUrls.USER_0717_URL, 4321, 1, 20), "1<|>ok<|>1<|><|>3<~>05-01<~>股市老王<~><~>77<~>88<~>浦发银行<^>600000<^>10.50<|>"
				+ "1<~>05-01<~>短线阿明<~><~>78<~>501<~>看好银行<^>估值低");
		// The one reply row yields an answer and the question it quotes, shown as "老师甲：注意仓位
		// alice：后市如何".
		backend.answer(String.format(ApiUrls.OTH_0906_URL, 4321, 1, 0, 1, 20), "1<|>ok<|>1<|><|><|>5<^>9<^>老师甲<^><^>注意仓位<^>0<^>0<^>05-01<^>alice<^>后市如何<^>77<~>");
		// A letter from bob, uid 77, whose count of 2 is shown in user_num.
		backend.answer(String.format(ApiUrls.OTH_0902_URL, 4321, 1, 20), "1<|>ok<|>1<|><|><|>77<^>2<^>bob<^><^><^><^>在吗<~>");
		// One notice, shown with the type "公告" before its title, content and time.
		backend.answer(String.format(ApiUrls.USER_0718_URL, 4321, 0, 1, 20), "1<|>ok<|>1<|><|>1<~>05-01 08:00<~>0<~><^>系统维护<^>n1<^>今晚维护");
	}

	@Test
	public void messageCentreListsEachKind() throws Exception {
		messages();
		// Turning on the 103 message flag makes the notice dot visible; opening the notice page
		// later clears both the dot and the flag.
		PushSettings.enableMessage(103);
		PersonalCenterActivity me = open(PersonalCenterActivity.class);
		click(me, R.id.tab_msg);
		MessageActivity centre = follow(me);
		MsgGuanzhuFragment trades = page(centre, MsgGuanzhuFragment.class);
		ChatListFragment replies = page(centre, ChatListFragment.class);
		// The follows page and the replies page both load without a tab click, so the test waits
		// for both.
		await(() -> trades.items.size() == 2 && replies.messages.size() == 1);
		List<View> follows = rows(trades.listView);
		assertEquals("股市老王 买 浦发银行(600000) 成交价：10.50", line(follows.get(0), R.id.msg_gz_name, R.id.msg_gz_fx, R.id.msg_gz_stock, R.id.msg_gz_dealprice));
		assertEquals("来源：社区 看好银行", line(follows.get(1), R.id.msg_gz_from, R.id.msg_gz_title));
		Backend.shown(trades.listView);
		assertEquals("老师甲：注意仓位 alice：后市如何", line(rows(replies.listView).get(0), R.id.scrip_scon, R.id.scrip_hcon));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.msg_tongzhi_point).getVisibility());

		// The letters page loads only after its tab is clicked.
		click(centre, R.id.msg_sixin);
		MessageListFragment letters = page(centre, MessageListFragment.class);
		await(() -> letters.items.size() == 1);
		assertEquals("bob 在吗 2", line(rows(letters.listView).get(0), R.id.user_name, R.id.user_msg, R.id.user_num));

		click(centre, R.id.msg_tongzhi);
		NotificationListFragment notices = page(centre, NotificationListFragment.class);
		await(() -> notices.items.size() == 1);
		assertEquals("公告 系统维护 今晚维护 05-01 08:00", line(rows(notices.listView).get(0), R.id.tz_type, R.id.tz_title, R.id.tz_content, R.id.tz_time));
		assertEquals(View.GONE, centre.findViewById(R.id.msg_tongzhi_point).getVisibility());
		assertFalse(PushSettings.isMessageOn(103));
	}

	@Test
	public void privateMessagesReadAndSent() throws Exception {
		messages();
		// The "type" extra 102 opens the centre straight on the letters page.
		MessageActivity centre = open(MessageActivity.class, new Intent().putExtra("type", 102));
		MessageListFragment letters = page(centre, MessageListFragment.class);
		await(() -> letters.items.size() == 1);
		Backend.shown(letters.listView);
		// Clicking position 1 opens the chat with bob.
		letters.listView.performItemClick(null, 1, 0);
		// The conversation is answered after the click and before follow, because the chat screen
		// requests it when it is built. The reply lists the two users, then the messages newest
		// first; flag 0 marks bob's words and flag 1 marks alice's.
		backend.answer(String.format(ApiUrls.OTH_0903_URL, 4321, 77, 1, 20),
				"1<|>ok<|><|><|><|>4321<^>alice<^>http://img.test/a.png<^>77<^>bob<^>http://img.test/b.png<|>05-01 10:02<^>1<^>在的<~>05-01 10:01<^>0<^>在吗<~>");
		PrivateMessageActivity chat = follow(centre);
		assertEquals("bob", line(chat, R.id.head_tv));
		ListView list = list(chat, R.id.sixin_lv);
		await(() -> list.getAdapter().getCount() == 2);
		List<View> said = rows(list);
		// Messages are shown oldest first: bob's on the left-hand views with the time, alice's on
		// the "_r" views.
		assertEquals("05-01 10:01 bob 在吗", line(said.get(0), R.id.schat_time, R.id.schat_name, R.id.schat_con));
		assertEquals("alice 在的", line(said.get(1), R.id.schat_name_r, R.id.schat_con_r));

		backend.answer(ApiUrls.OTH_0901_URL, "1<|>发送成功");
		// The spaces around the text are trimmed from the content that is sent.
		put(chat, R.id.sixin_edt, " 明天见 ");
		click(chat, R.id.sixin_send);
		// A successful send fetches the conversation a second time and empties the input box.
		await(() -> backend.asked("i_oth_0903") == 2 && line(chat, R.id.sixin_edt).isEmpty());
		String form = sent("i_oth_0901_v1");
		assertTrue(form, form.contains("uid=4321") && form.contains("revuid=77") && form.contains("content=明天见"));
	}

	@Test
	public void refusalsEmptyInputsAndGuests() throws Exception {
		// Code -4 brings up a dialog asking the user to bind a phone; its positive button starts
		// the phone screen.
		backend.answer(String.format(ApiUrls.USER_0723_URL, 4321), "-4<|>未绑定手机");
		MyInvitationActivity unbound = open(MyInvitationActivity.class);
		await(() -> "邀请好友需绑定手机号".equals(dialogText()));
		dialogView(R.id.btn_pos).performClick();
		assertEquals(ApprovePhoneActivity.class.getName(), started(unbound));
		// what a log-in reply ending "<|>1" stores: the user may still enter a friend's code
		SharedPrefs.getInstance().putUserData("isShowInvite", true);
		// a bound user's screen, so no late "bind a phone" dialog comes over the code dialog
		backend.answer(String.format(ApiUrls.USER_0723_URL, 4321), "1<|>ok<|>ABC123<|>已邀请2人");
		// A fresh screen for a bound user, which shows the code-input entry because isShowInvite
		// is set.
		MyInvitationActivity invite = open(MyInvitationActivity.class);
		await(() -> line(invite, R.id.inv_code, R.id.inv_state).equals("邀请码：ABC123 已邀请2人"));
		click(invite, R.id.inv_input);
		// Confirming an empty code only shows a toast; nothing is sent.
		dialogView(R.id.inv_ok).performClick();
		assertEquals("请输入邀请码", toast());
		backend.answer(String.format(ApiUrls.USER_0724_URL, 4321), "1<|>邀请码已提交");
		((EditText) dialogView(R.id.inv_et)).setText(" XYZ9 ");
		dialogView(R.id.inv_ok).performClick();
		await(() -> "邀请码已提交".equals(dialogText()));
		// The code is trimmed and posted as the only form field.
		assertEquals("code=XYZ9", sent("i_user_0724_v1&uid=4321"));
		Backend.shown(invite.findViewById(R.id.inv_code));
		// After a code has been submitted, a newly opened screen hides the input entry.
		assertEquals(View.GONE, open(MyInvitationActivity.class).findViewById(R.id.inv_input).getVisibility());

		// A refusal of the follows list toasts the reply's message.
		backend.answer(String.format(ApiUrls.USER_0717_URL, 4321, 1, 20), "-1<|>会话过期");
		MessageActivity centre = open(MessageActivity.class);
		await(() -> "会话过期".equals(toast()));
		assertEquals(View.VISIBLE, page(centre, MsgGuanzhuFragment.class).getView().findViewById(R.id.kc).getVisibility());
		Intent letter = new Intent().putExtra("name", "bob").putExtra("revuid", 77);
		PrivateMessageActivity chat = open(PrivateMessageActivity.class, letter);
		// An empty letter is refused with a toast before any request is made.
		click(chat, R.id.sixin_send);
		assertEquals("内容不能为空", toast());
		backend.answer(ApiUrls.OTH_0901_URL, "0<|>对方拒收私信");
		put(chat, R.id.sixin_edt, "在吗");
		click(chat, R.id.sixin_send);
		await(() -> "对方拒收私信".equals(toast()));
		// A refused letter keeps its text in the box so it can be sent again.
		assertEquals("在吗", line(chat, R.id.sixin_edt));

		// Resetting the profile leaves no user logged in.
		AccountManager.getInstance().getProfile().reset();
		MessageActivity guest = open(MessageActivity.class, new Intent().putExtra("type", 102));
		// A guest sees no letters list, and no letters request is ever made.
		assertEquals(View.GONE, page(guest, MessageListFragment.class).listView.getVisibility());
		assertEquals(0, backend.asked("i_oth_0902"));
		assertEquals(View.VISIBLE, open(PrivateMessageActivity.class, letter).findViewById(R.id.kc).getVisibility());
	}
}
