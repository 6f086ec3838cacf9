/*
 * Drives the profile screens: changing the password, editing nickname, signature and avatar,
 * binding a phone and searching users. Each case is checked by the toast or dialog shown, the form
 * decoded by sent and the profile cached in AccountManager. Every test starts with a profile reply
 * for the nickname 老王 and no phone. A test that changes the profile registers a new reply before
 * the screen reloads it. Screens started for a result are opened from the recorded Intent, and
 * their result is handed back with receiveResult.
 */
package com.soldanix.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.data.UserProfile;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.AesCipher;

/** Jobs 6-8 and 13: changing the password, editing nickname, signature and avatar, binding a phone; searching users to follow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends Screens {

	/** The phone screen, destroyed after the test so that its 120 s countdown task ends. */
	private ActivityController<ApprovePhoneActivity> phone;

	/**
	 * This runs after the base class logs in, so every profile screen in these tests finds this
	 * reply.
	 */
	@Before
	public void data() {
		profile("老王", "", "");
	}

	@After
	public void endCountdown() {
		if (phone != null) {
			// Only tests that opened the phone screen set this field; the others skip the destroy.
			phone.destroy();
		}
	}

	/** The user-info reply: uid, nickname, phone, e-mail, card, photo, signature, master, account. */
	private void profile(String nick, String mobile, String photo) {
		// An empty phone field is shown as "未绑定", and the photo field becomes the cached photo URL
		// once the profile is reloaded.
		backend.answer(String.format(ApiUrls.USER_0712_URL, 4321, 1), "1<|>ok<|>4321<|><|>" + nick + "<|>" + mobile + "<|><|><|>" + photo + "<|>稳健<|>0<|>88");
	}

	private static UserProfile user() {
		return AccountManager.getInstance().getProfile();
	}

	private PersonalInformationActivity information() {
		PersonalInformationActivity info = open(PersonalInformationActivity.class);
		// the profile reply's nickname, not the cached one shown at first
		await(() -> line(info, R.id.gr_name).equals("老王"));
		return info;
	}

	private ApprovePhoneActivity phone(Intent intent) {
		// setup takes the activity through create, start and resume; the controller is kept so
		// that the after-test hook can destroy the activity.
		phone = Robolectric.buildActivity(ApprovePhoneActivity.class, intent).setup();
		return phone.get();
	}

	@Test
	public void passwordChangedFromTheProfile() throws Exception {
		PersonalInformationActivity info = information();
		click(info, R.id.grxx_pws);
		ChangePasswordActivity change = follow(info);
		backend.answer(String.format(ApiUrls.USER_0707_URL, 4321), "1<|>密码修改成功");
		// The padding is trimmed: both the form and the cached password get "newsecret".
		put(change, R.id.new_pass, " newsecret ");
		click(change, R.id.head_btn);
		await(() -> "密码修改成功".equals(toast()));
		Backend.shown(change.findViewById(R.id.new_pass));
		assertEquals("newpasswd=newsecret", sent("i_user_0707_v1&uid=4321"));
		assertEquals("newsecret", user().getPassword());
	}

	@Test
	public void nicknameSignatureAndAvatarEdited() throws Exception {
		PersonalInformationActivity info = information();
		// The login name alice comes from the cached account, and the empty phone field reads
		// "未绑定".
		assertEquals("老王 alice 稳健 未绑定", line(info, R.id.gr_name, R.id.gr_user, R.id.gr_qianming, R.id.gr_phone));
		click(info, R.id.grxx_name);
		EditText name = (EditText) dialogView(R.id.cxx_et);
		assertEquals("老王", name.getText().toString());
		// The rename is answered and a new profile reply registered before confirming, because
		// after success the screen reloads the profile to show the new nickname.
		backend.answer(String.format(ApiUrls.CHANGE_NAME_URL, 4321), "1<|>昵称已改");
		profile("短线阿明", "", "");
		name.setText("短线阿明");
		dialogView(R.id.cxx_ok).performClick();
		await(() -> "短线阿明".equals(user().getNickName()) && "昵称已改".equals(toast()));
		assertEquals("newusername=短线阿明", sent("i_user_0704_v1&uid=4321"));
		assertEquals("短线阿明", line(info, R.id.gr_name));
		Backend.shown(info.findViewById(R.id.gr_name));

		click(info, R.id.grxx_qianming);
		// The signature screen is started for a result. It is opened here from that Intent, and
		// its result is fed back further down.
		IntentForResult signing = shadowOf(info).getNextStartedActivityForResult();
		ChangeQianmingActivity sign = open(ChangeQianmingActivity.class, signing.intent);
		// The counter shows how many of 20 characters are left: "稳健" leaves 18.
		assertEquals("稳健 18", line(sign, R.id.qianm_et, R.id.qianm_tv));
		backend.answer(String.format(ApiUrls.USER_0706_URL, 4321), "1<|>签名已保存");
		// The characters |, [, ], "," and ";" are removed before sending, which gives "长线持有稳赢".
		put(sign, R.id.qianm_et, "长线|持有[稳],赢;");
		click(sign, R.id.head_btn);
		await(sign::isFinishing);
		assertEquals("sign=长线持有稳赢", sent("i_user_0706_v1&uid=4321"));
		// Handing the result back updates both the signature line and the cached signature.
		shadowOf(info).receiveResult(signing.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("长线持有稳赢 长线持有稳赢", line(info, R.id.gr_qianming) + " " + user().getSign());

		click(info, R.id.grxx_tx);
		((ViewGroup) dialogView(R.id.lLayout_content)).getChildAt(2).performClick(); // "系统头像"
		IntentForResult picking = shadowOf(info).getNextStartedActivityForResult();
		ChangeHeadimgActivity pick = open(ChangeHeadimgActivity.class, picking.intent);
		GridView grid = (GridView) pick.findViewById(R.id.change_gv);
		backend.answer(String.format(ApiUrls.USER_0725_URL, 4321), "1<|>头像已更换");
		profile("短线阿明", "", "http://img.test/tx5.png");
		// Grid position 4 is sent as photoid=5, one above the position.
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		await(pick::isFinishing);
		assertEquals("photoid=5", sent("i_user_0725_v1&uid=4321"));
		// This result carries no Intent; the new photo URL arrives with the reloaded profile.
		shadowOf(info).receiveResult(picking.intent, shadowOf(pick).getResultCode(), null);
		await(() -> "http://img.test/tx5.png".equals(user().getPhotoUrl()));
	}

	@Test
	public void phoneBoundFromTheWithdrawalScreen() throws Exception {
		// The card field in this reply is "0".
		backend.answer(String.format(ApiUrls.FIN_0808_URL, 4321), "1<|>ok<|><|><|><|>1500<|>15<|>1485<|>100<|>0<|>05-01<^>T1");
		TiXianActivity withdraw = open(TiXianActivity.class);
		await(() -> line(withdraw, R.id.tx_ktyjb).equals("1500"));
		click(withdraw, R.id.tx_rzka);
		// The phone screen is built through phone(), so the countdown it starts is ended after the
		// test.
		ApprovePhoneActivity approve = phone(shadowOf(withdraw).getNextStartedActivity());
		backend.answer(String.format(ApiUrls.USER_0711_URL, 4321), "1<|>验证码已发送");
		put(approve, R.id.rzp_et_phonenum, "13800138000");
		click(approve, R.id.rzp_getyzm);
		await(() -> "验证码已发送".equals(toast()));
		// The number is sent AES-encrypted; comparing it with a fresh encryption relies on
		// AesCipher giving the same output for the same input.
		assertEquals("mobile=" + new AesCipher().encrypt("13800138000"), sent("i_user_0711_v1&uid=4321"));
		// Once a code has been requested, the button stays unclickable while the countdown runs.
		assertFalse(approve.findViewById(R.id.rzp_getyzm).isClickable());

		backend.answer(String.format(ApiUrls.USER_0728_URL, 4321), "1<|>手机绑定成功");
		put(approve, R.id.rzp_et_yzm, "123456");
		click(approve, R.id.rzp_tijiao);
		await(() -> "手机绑定成功".equals(dialogText()));
		Backend.shown(dialogView(R.id.txt_msg));
		// The pattern accepts the two form fields in either order.
		assertTrue(sent("i_user_0728_v1&uid=4321").matches("(mobile=13800138000|code=123456)&(mobile=13800138000|code=123456)"));
		dialogView(R.id.btn_pos).performClick();
		// The positive button of the success dialog closes the phone screen.
		assertTrue(approve.isFinishing());
	}

	@Test
	public void profileInputsAndRefusals() throws Exception {
		ChangePasswordActivity change = open(ChangePasswordActivity.class);
		// A blank password is refused with a toast and no request is made.
		put(change, R.id.new_pass, "   ");
		click(change, R.id.head_btn);
		assertEquals("新密码不能为空", toast());
		backend.answer(String.format(ApiUrls.USER_0707_URL, 4321), "-1<|>密码格式不对");
		put(change, R.id.new_pass, "x");
		click(change, R.id.head_btn);
		await(() -> "密码格式不对".equals(toast()));
		// A refused change leaves the cached password "secret" and makes exactly one request.
		assertEquals("secret 1", user().getPassword() + " " + backend.asked("i_user_0707"));

		PersonalInformationActivity info = information();
		click(info, R.id.grxx_name);
		((EditText) dialogView(R.id.cxx_et)).setText(" ab ");
		dialogView(R.id.cxx_ok).performClick();
		assertEquals("太短啦", toast());
		ChangeQianmingActivity sign = open(ChangeQianmingActivity.class);
		put(sign, R.id.qianm_et, "一二三四五六七八九十一二三四五六七八九十多");
		// Input stops at 20 characters, so the twenty-first is dropped and the counter reads 0.
		assertEquals("一二三四五六七八九十一二三四五六七八九十 0", line(sign, R.id.qianm_et, R.id.qianm_tv));
		put(sign, R.id.qianm_et, " ");
		click(sign, R.id.head_btn);
		assertEquals("请输入签名", toast());
		// None of the refused nickname or signature inputs reached the backend.
		assertEquals(0, backend.asked("i_user_0704") + backend.asked("i_user_0706"));

		click(info, R.id.grxx_phone);
		ApprovePhoneActivity approve = phone(shadowOf(info).getNextStartedActivity());
		// Ten digits are refused as a wrong phone number before any request is made.
		put(approve, R.id.rzp_et_phonenum, "1380013800");
		click(approve, R.id.rzp_getyzm);
		assertEquals("手机号错误", toast());
		put(approve, R.id.rzp_et_phonenum, "13800138000");
		// A five-digit code is refused locally, so neither the code request nor the bind request
		// is sent.
		put(approve, R.id.rzp_et_yzm, "12345");
		click(approve, R.id.rzp_tijiao);
		assertEquals("验证码错误", toast());
		assertEquals(0, backend.asked("i_user_0711") + backend.asked("i_user_0728"));
		// When the server refuses the code, a dialog appears whose positive button leaves the
		// screen open.
		backend.answer(String.format(ApiUrls.USER_0728_URL, 4321), "0<|>验证码不正确");
		put(approve, R.id.rzp_et_yzm, "654321");
		click(approve, R.id.rzp_tijiao);
		await(() -> "验证码不正确".equals(dialogText()));
		dialogView(R.id.btn_pos).performClick();
		assertFalse(approve.isFinishing());

		profile("老王", "13800138000", "");
		PersonalInformationActivity bound = information();
		await(() -> line(bound, R.id.gr_phone).equals("13800138000"));
		Backend.shown(bound.findViewById(R.id.gr_phone));
		// With a bound phone, the phone item starts no screen and instead shows a dialog about
		// changing the bound number.
		click(bound, R.id.grxx_phone);
		assertEquals(null, started(bound));
		assertTrue(dialogText().startsWith("修改绑定手机号"));
	}

	@Test
	public void aSearchedUserOpensTheirHomePage() throws Exception {
		// Search rows are split on "<^>", and each row's columns on "<~>" into photo, nickname and
		// uid.
		backend.answer(String.format(ApiUrls.LIVER_SEARCH_URL, 4321, 2, "wang", 1, 20),
				"1<|>ok<|>1<|><|><|>http://img.test/a.png<~>股市老王<~>77<^>http://img.test/b.png<~>老王的朋友<~>78");
		SearchFollowUserActivity search = open(SearchFollowUserActivity.class);
		put(search, R.id.search_et, "wang");
		ListView list = list(search, R.id.xlv);
		await(() -> search.users.size() == 2);
		Backend.shown(list);
		// Item positions include the list's header views, so the first user sits at
		// getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// The tapped user is passed to the next screen as the serializable "user" extra.
		UserAccount tapped = (UserAccount) shadowOf(search).getNextStartedActivity().getSerializableExtra("user");
		assertEquals("股市老王 77", tapped.nickName + " " + tapped.serverUid);
	}
}
