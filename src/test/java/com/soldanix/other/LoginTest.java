/*
 * Drives the log-in screen and the screens it opens under Robolectric, scripting the Backend
 * rule's reply for each API URL before the click that sends that request. Each test fills fields
 * and clicks through the Screens helpers, then uses Backend.await to wait for the asynchronous
 * reply. It then checks the started screen, the toasts, the AccountManager profile and the bodies
 * the Backend recorded. Replies are strings split by "<|>" whose first field is the status: 1 in
 * the successful replies here, negative in the refusals. Refusals must leave the user a guest on
 * the same screen.
 */
package com.soldanix.other;

import static com.soldanix.other.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.personalcenter.PersonalCenterActivity;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.AesCipher;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/** Jobs 3-5: log in with a password or through QQ, register by phone, recover a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * JUnit builds a new test instance for each method, so each test gets its own Backend, with
	 * its own scripted answers and recorded requests.
	 */
	@Rule
	public Backend backend = new Backend();

	/**
	 * The open id that qqToken hands to the QQ log-in; the QQ test expects it back as tokenid, and
	 * it derives the expected account-server password from its characters.
	 */
	private static final String OPEN_ID = "0123456789ABCDEF0123456789ABCDEF";

	/**
	 * The token JSON that Tencent.setNextAnswer feeds to the next QQ sign-in. It is built fresh on
	 * each call, so every QQ click in the refusal loop gets its own answer.
	 */
	private static JSONObject qqToken() throws Exception {
		return new JSONObject().put("openid", OPEN_ID).put("access_token", "TOKEN9").put("expires_in", "7776000");
	}

	@Test
	public void passwordLoginFromTheMeTabGoesHomeAsThatUser() throws Exception {
		// The reply is scripted before the click, since the click sends the request; uid 4321 in
		// loginReply must come back as the profile's server uid below.
		backend.answer(ApiUrls.USER_0703_URL, loginReply(4321));
		PersonalCenterActivity me = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		click(me, R.id.cen_login);
		// open checks that the Me tab started LoginActivity, then builds that screen from the
		// Intent the Me tab sent.
		LoginActivity login = open(me, LoginActivity.class);
		type(login, R.id.edUser, "alice");
		type(login, R.id.edPassword, "secret");
		Backend.shown(login.findViewById(R.id.btUrl_Login));
		click(login, R.id.btUrl_Login);
		// The log-in reply arrives asynchronously; the log-in screen finishing is the sign that it
		// was handled as a success.
		Backend.await(login::isFinishing);
		started(login, HomeActivity.class);
		assertEquals(4321, AccountManager.getInstance().getProfile().getServerUid());
		assertEquals("alice", AccountManager.getInstance().getProfile().getUsername());
		// The password goes out AES-encrypted, so the expected value comes from a new AesCipher on
		// the same input; this holds only while encryption of the same text always gives the same
		// result.
		assertTrue(backend.requests().get(0).body.contains("password=" + new AesCipher().encrypt("secret")));
	}

	@Test
	public void qqSignInFetchesTheAccountAndLogsItIn() throws Exception {
		// The QQ sign-in chain: the queued token, then the 0702 account lookup, which yields user
		// qq_4321 and password pw4321, then the ordinary 0703 log-in with those.
		Tencent.setNextAnswer(qqToken());
		backend.answer(ApiUrls.USER_0702_URL, "1<|>ok<|>qq_4321<|>pw4321");
		backend.answer(ApiUrls.USER_0703_URL, loginReply(4321));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Backend.shown(login.findViewById(R.id.qqenter));
		click(login, R.id.qqenter);
		Backend.await(login::isFinishing);
		started(login, HomeActivity.class);
		assertEquals("qq_4321", AccountManager.getInstance().getProfile().getUsername());
		// the account server's password: bytes 4-7 of the open id, each inverted
		String asked = backend.requests().get(0).body;
		assertTrue(asked, asked.contains("tokenid=" + OPEN_ID) && asked.contains("type=10") && asked.contains("password=76543210"));
		// The QQ access token is also kept in the "tencent" preferences under token_tencent.
		assertEquals("TOKEN9", login.getSharedPreferences("tencent", Context.MODE_PRIVATE).getString("token_tencent", null));
	}

	@Test
	public void emptyFieldsRefusalsAndQqOutcomesKeepTheGuest() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the user name is checked first, so only its toast shows.
		click(login, R.id.btUrl_Login);
		assertEquals("请输入用户名", toast());
		type(login, R.id.edUser, "alice");
		// A password of spaces alone counts as empty; both refusals happen on the device, as the
		// zero request count below proves.
		type(login, R.id.edPassword, "   ");
		click(login, R.id.btUrl_Login);
		assertEquals("请输入密码", toast());
		assertEquals(0, backend.requests().size());
		// A -4 status carries its message as the second field, and the toast shows that message.
		backend.answer(ApiUrls.USER_0703_URL, "-4<|>密码错误<|>0<|><|><|>203.0.113.9<|>203.0.113.9<|>0<|>0");
		type(login, R.id.edPassword, "wrong");
		click(login, R.id.btUrl_Login);
		Backend.await(() -> "密码错误".equals(toast()));
		Backend.shown(login.findViewById(R.id.edPassword));

		// QQ: the user backs out, QQ refuses, the account server refuses or names no account
		click(login, R.id.qqenter);
		// No answer is queued for this first QQ click, and it ends in the cancel toast, trailing
		// space included.
		assertEquals("用户取消 ", toast());
		Tencent.setNextAnswer(new UiError("denied"));
		click(login, R.id.qqenter);
		// A QQ error is shown as the failure text, followed by the error's own message.
		assertEquals("认证失败 denied", toast());
		// There are three account-server outcomes: a -2 refusal shows its own message, and a reply
		// with an empty user name or an empty password gives the generic QQ failure toast.
		for (String[] reply : new String[][] { { "-2<|>该QQ未绑定账号", "该QQ未绑定账号" }, { "1<|>ok<|><|>pw", "QQ登录失败" }, { "1<|>ok<|>qq_4321<|>", "QQ登录失败" } }) {
			backend.answer(ApiUrls.USER_0702_URL, reply[0]);
			Tencent.setNextAnswer(qqToken());
			click(login, R.id.qqenter);
			Backend.await(() -> reply[1].equals(toast()));
		}
		// Of all the failures, none may close the screen or replace the guest profile.
		assertFalse(login.isFinishing());
		assertTrue(AccountManager.getInstance().getProfile().hasDefaultUid());
	}

	@Test
	public void registeringByPhoneLeadsBackToLogInWithTheNumber() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btnRegistry);
		RegisterPhoneActivity register = open(login, RegisterPhoneActivity.class);
		// Ten digits is not a valid phone number, and it is refused locally without any request.
		type(register, R.id.reg_phonenum, "1380013800");
		click(register, R.id.btnRegistry);
		assertEquals("手机号错误", toast());
		assertEquals(0, backend.requests().size());

		backend.answer(ApiUrls.USER_0701_URL, "1<|>注册成功，密码已通过短信发送");
		// The spaces around the eleven digits are trimmed; the request body holds only the digits,
		// encrypted.
		type(register, R.id.reg_phonenum, " 13800138000 ");
		click(register, R.id.btnRegistry);
		// Right after the send, the register button stops taking clicks, as the countdown runs.
		assertFalse("counting down", register.registerButton.isClickable());
		click(awaitDialog("注册成功，密码已通过短信发送"), R.id.btn_pos);
		// The whole body is one encrypted field followed by a trailing "&".
		assertEquals("mobile=" + new AesCipher().encrypt("13800138000") + "&", backend.requests().get(0).body);
		// Confirming the dialog sends the user back to log-in, with the registered number already
		// filled in as the user name.
		LoginActivity back = open(register, LoginActivity.class);
		assertEquals("13800138000", text(back, R.id.edUser));
		Backend.shown(back.findViewById(R.id.edUser));
	}

	@Test
	public void recoveryBySmsByNameAndByMail() {
		// All three recovery replies are scripted up front: 0710 sends a new password by SMS, 0708
		// looks up a user name and returns masked phone and mail, and 0709 sends the recovery
		// mail.
		backend.answer(ApiUrls.USER_0710_URL, "1<|>新密码已发送到您的手机");
		backend.answer(ApiUrls.USER_0708_URL, "1<|>ok<|>4321<|>alice<|>138****8000<|>al***@qq.com");
		backend.answer(ApiUrls.USER_0709_URL, "1<|>ok");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.helpmm);
		PwdRetakePhoneActivity phone = open(login, PwdRetakePhoneActivity.class);
		type(phone, R.id.retake_etphone, "13800138000");
		click(phone, R.id.retake_next_2);
		click(awaitDialog("新密码已发送到您的手机"), R.id.btn_pos);
		// After the SMS recovery, log-in opens with the phone number as the user name.
		assertEquals("13800138000", text(open(phone, LoginActivity.class), R.id.edUser));

		click(phone, R.id.retake_byusername);
		PwdRetakeUsernameActivity byName = open(phone, PwdRetakeUsernameActivity.class);
		type(byName, R.id.retake_etuser, "alice");
		click(byName, R.id.retake_next);
		// The name lookup finishes this screen and hands the raw 0708 reply to the choice screen,
		// as the "res" extra in the next test shows.
		Backend.await(byName::isFinishing);
		PwdRetakeDoActivity choose = open(byName, PwdRetakeDoActivity.class);
		// The masked phone and mail, fields 5 and 6 of the 0708 reply, appear after their labels.
		assertEquals("手机：138****8000 邮箱：al***@qq.com", text(choose, R.id.retake_phone_1) + " " + text(choose, R.id.retake_email_1));
		Backend.shown(choose.findViewById(R.id.retake_email_1));
		click(choose, R.id.retake_email_1);
		PwdRetakeEmailActivity mail = open(choose, PwdRetakeEmailActivity.class);
		type(mail, R.id.retake_etuser, "alice@qq.com");
		click(mail, R.id.retake_next);
		// The mail confirmation is a dialog, so the test waits until the latest dialog contains
		// retake_email_2.
		Backend.await(() -> dialog().findViewById(R.id.retake_email_2) != null);
		assertEquals("alice@qq.com", text(dialog(), R.id.retake_email_2));
		Backend.shown(dialog().findViewById(R.id.retake_gotoemail));
		click(dialog(), R.id.retake_gotoemail);
		// For an address at qq.com, the go-to-mail button starts a view of the mail site, given as
		// the Intent's data.
		assertEquals("http://mail.qq.com", shadowOf(mail).getNextStartedActivity().getDataString());
	}

	@Test
	public void recoveryRefusalsAndUnboundContacts() {
		PwdRetakeUsernameActivity byName = Robolectric.buildActivity(PwdRetakeUsernameActivity.class).setup().get();
		// An empty user name is refused on the device.
		click(byName, R.id.retake_next);
		assertEquals("请输入用户名", toast());
		backend.answer(ApiUrls.USER_0708_URL, "-1<|>用户名不存在");
		type(byName, R.id.retake_etuser, "nobody");
		click(byName, R.id.retake_next);
		Backend.await(() -> "用户名不存在".equals(toast()));
		// After a -1 refusal, the name screen stays open for another try.
		assertFalse(byName.isFinishing());

		// A "0" in the phone and mail fields marks them as unbound: both show the unbound label,
		// and tapping them starts nothing.
		Intent unbound = new Intent().putExtra("res", "1<|>ok<|>4321<|>alice<|>0<|>0");
		PwdRetakeDoActivity choose = Robolectric.buildActivity(PwdRetakeDoActivity.class, unbound).setup().get();
		assertEquals("手机：未绑定，不可使用 邮箱：未绑定，不可使用", text(choose, R.id.retake_phone_1) + " " + text(choose, R.id.retake_email_1));
		Backend.shown(choose.findViewById(R.id.retake_phone_1));
		click(choose, R.id.retake_phone_1);
		assertNull(shadowOf(choose).getNextStartedActivity());
	}
}
