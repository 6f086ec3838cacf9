/*
 * Checks the settings screens under Robolectric: the theme switch, which rebuilds screens, the
 * help, about and FAQ pages with the URLs they load, push settings and local accounts. Push
 * settings load their types from the server, save them back and keep a copy in SharedPrefs under
 * "pushset". Local accounts are listed, added, switched and removed in UserManageActivity.
 * Logged-in tests call Screens.logIn first, which also empties the started-screen queue, so that
 * started and open see only what the test itself starts. Account tests first rebind AccountManager
 * to the current Application, so each test reads only its own "users" file.
 */
package com.soldanix.other;

import static com.soldanix.other.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cf8.live.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.personalcenter.PersonalCenterActivity;
import com.soldanix.personalcenter.ProtocolActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;

/** Jobs 53-55: settings (theme, help, about, FAQ), push notification settings, local accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Resolves col_backgroundColor from the activity's theme, falling back to 0 when it is absent,
	 * so the light and dark themes give different ARGB values.
	 */
	private static int background(Activity activity) {
		return activity.obtainStyledAttributes(new int[] { R.attr.col_backgroundColor }).getColor(0, 0);
	}

	private static String page(HelpActivity help) {
		// The page a help screen shows is read as the last URL its WebView loaded.
		return shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	/**
	 * Does the same as Screens.open, but keeps the ActivityController, so the test can pause, stop
	 * and destroy the screen to fire its lifecycle code.
	 */
	private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup();
	}

	private static View row(ListView list, int position) {
		// The adapter's positions count header rows, so the position is shifted past
		// getHeaderViewsCount; with one header, row 0 is adapter position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	@Test
	public void darkThemeRecreatesTheSettingsAndTheScreensBelow() {
		ActivityController<PersonalCenterActivity> me = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		click(me.get(), R.id.cen_set);
		SettingActivity settings = open(me.get(), SettingActivity.class);
		assertEquals(0xFFF5F5F5, background(settings));
		assertEquals("guests have no push or account rows", View.GONE, settings.findViewById(R.id.set_msg).getVisibility());

		// Toggling the theme finishes the settings screen and starts a new one under the dark
		// theme.
		click(settings, R.id.set_theme_cbx);
		assertTrue(settings.isFinishing());
		SettingActivity dark = open(settings, SettingActivity.class);
		assertEquals(0xFF1E1E1E, background(dark));
		assertTrue(((CheckBox) dark.findViewById(R.id.set_theme_cbx)).isChecked());
		Backend.shown(dark.findViewById(R.id.set_theme_cbx));
		// The Me tab beneath only notices the theme change when it resumes, so pause and resume
		// are replayed; it then finishes and starts itself again.
		me.pause().resume();
		assertTrue(me.get().isFinishing());
		assertEquals(0xFF1E1E1E, background(open(me.get(), PersonalCenterActivity.class)));
	}

	@Test
	public void helpAboutAndFaqPages() {
		PersonalCenterActivity me = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// Built without an Intent, this screen shows the default settings.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.set_pushhelp);
		HelpActivity help = open(settings, HelpActivity.class);
		assertEquals("帮助 http://s.app.example/android/ts/index.html", text(help, R.id.head_tv) + " " + page(help));
		click(settings, R.id.set_about);
		AboutActivity about = open(settings, AboutActivity.class);
		assertEquals("1.0 Beta", text(about, R.id.tvVersion));
		click(about, R.id.about_shengming);
		assertEquals("《风险提示与免责条款》", text(open(about, ProtocolActivity.class), R.id.head_tv));
		Backend.shown(about.findViewById(R.id.url_www));
		click(about, R.id.url_s);
		assertEquals("http://s.stocksim.example/android/bz/", shadowOf(about).getNextStartedActivity().getDataString());

		// The Me page's rows sit in the list inside PullToZoomListViewEx; its first own row holds
		// the help and feedback entry.
		ListView page = ((PullToZoomListViewEx) me.findViewById(R.id.cen_scrollview)).getPullRootView();
		row(page, 0).findViewById(R.id.cen_bzfk).performClick();
		FAQActivity faq = open(me, FAQActivity.class);
		Backend.shown(faq.findViewById(R.id.faq_bug));
		click(faq, R.id.faq_mncg);
		assertEquals("http://i.site.example/help/", page(open(faq, HelpActivity.class)));
		assertEquals("without a page: the index", "http://s.stockapp.example/android/bz/", page(Robolectric.buildActivity(HelpActivity.class).setup().get()));
	}

	@Test
	public void pushTypesLoadAndSaveAndTheSwitchesApply() {
		logIn(backend, "alice", 1001);
		// Each type is "key<~>label<~>state": here match is 1 and pm is 0.
		backend.answer(String.format(ApiUrls.USER_0720_URL, 1001), "1<|>ok<|>match<~>比赛消息<~>1<|>pm<~>私信<~>0");
		backend.answer(String.format(ApiUrls.USER_0719_URL, 1001), "1<|>保存成功");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.set_msg);
		ActivityController<PushSettingActivity> push = controller(settings, PushSettingActivity.class);
		ListView list = (ListView) push.get().findViewById(R.id.xlv);
		// The list fills in asynchronously, so the test waits for both rows.
		Backend.await(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("比赛消息", "私信"), rows(list));
		Backend.shown(list);
		CheckBox pm = (CheckBox) row(list, 1).findViewById(R.id.pset_cb);
		assertFalse(pm.isChecked());
		pm.performClick();
		// After the click, the test waits until the type list has been asked a second time, then
		// reads the 0719 save body; it carries every type with its state, pm now 1.
		Backend.await(() -> backend.asked("i_user_0720") == 2);
		String saved = backend.body("i_user_0719");
		assertTrue(saved, saved.contains("match=1") && saved.contains("pm=1"));

		// The master switch is stored at once as ISRECEIVEMSG false.
		click(push.get(), R.id.pset_checkbox);
		assertFalse(SharedPrefs.getInstance().getSetPrefs().getBoolean("ISRECEIVEMSG", true));
		// Destroying the push screen applies the switch to the push client, whose stub records it
		// in paused.
		push.pause().stop().destroy();
		assertTrue(MiPushClient.paused);
		click(settings, R.id.set_syyzd);
		ActivityController<SetNotifyModeActivity> mode = controller(settings, SetNotifyModeActivity.class);
		click(mode.get(), R.id.sms_sound);
		mode.pause().stop().destroy();
		// Sound off is stored as MSG_SOUND false once the mode screen is destroyed.
		assertFalse(SharedPrefs.getInstance().getSetPrefs().getBoolean("MSG_SOUND", true));
		assertEquals("vibrate only", 2, MiPushClient.notificationType);
	}

	@Test
	public void pushRefusalsKeepTheCachedTypes() {
		logIn(backend, "alice", 1001);
		// A cached reply under "pushset" fills the list before the server answers; the -1 refusal
		// then only toasts, and the cached row stays.
		SharedPrefs.getInstance().putSetData("pushset", "1<|>ok<|>match<~>比赛消息<~>1");
		backend.answer(String.format(ApiUrls.USER_0720_URL, 1001), "-1<|>请稍后再试");
		backend.answer(String.format(ApiUrls.USER_0719_URL, 1001), "-1<|>保存失败");
		ListView list = (ListView) Robolectric.buildActivity(PushSettingActivity.class).setup().get().findViewById(R.id.xlv);
		assertEquals(Arrays.asList("比赛消息"), rows(list));
		Backend.shown(list);
		Backend.await(() -> "请稍后再试".equals(toast()));
		row(list, 0).findViewById(R.id.pset_cb).performClick();
		// showedToast matches any toast shown so far, not only the latest one.
		Backend.await(() -> ShadowToast.showedToast("保存失败"));
		assertEquals(Arrays.asList("比赛消息"), rows(list));
	}

	@Test
	public void aPushTypeWithoutAStateIsLeftOut() {
		// The second type has a key and a label but no state field.
		SharedPrefs.getInstance().putSetData("pushset", "1<|>ok<|>match<~>比赛消息<~>1<|>pm<~>私信");
		ListView list = (ListView) Robolectric.buildActivity(PushSettingActivity.class).setup().get().findViewById(R.id.xlv);
		assertEquals(Arrays.asList("比赛消息"), rows(list));
	}

	/** AccountManager keeps the first Application's context (once per process); here each test has its own "users" file. */
	private static void accountsInThisApplication() throws Exception {
		// The private session field is cleared before init, so init takes this test's Application
		// and its "users" preferences.
		Field session = AccountManager.class.getDeclaredField("session");
		session.setAccessible(true);
		session.set(AccountManager.getInstance(), null);
		AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void accountsAreAddedSwitchedAndRemoved() throws Exception {
		accountsInThisApplication();
		logIn(backend, "alice", 1001);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.set_user);
		ActivityController<UserManageActivity> manage = controller(settings, UserManageActivity.class);
		UserManageActivity users = manage.get();
		ListView list = (ListView) users.findViewById(R.id.lv);
		// Only alice is listed; the row after the accounts, row 1 here, opens the add-account
		// screen.
		assertEquals(1, rows(list).size());

		// bob is added: the stand-in logs him in, then gives his profile
		backend.answer(ApiUrls.USER_0703_URL, loginReply(1002));
		// The 0712 profile is asked for uid 1002 with 1; its name field, Bob, is what the list
		// shows.
		backend.answer(String.format(ApiUrls.USER_0712_URL, 1002, 1), "1<|>ok<|>1002<|>x<|>Bob<|>139<|>b@mail.test<|>c<|><|>hi<|>0<|>502");
		row(list, 1).performClick();
		AddUserActivity add = open(users, AddUserActivity.class);
		type(add, R.id.aduser_username, "bob");
		// head_btn submits the form; with the password still empty, it is refused locally.
		click(add, R.id.head_btn);
		assertEquals("请输入密码", toast());
		type(add, R.id.aduser_password, "pb");
		click(add, R.id.head_btn);
		Backend.await(add::isFinishing);
		// Resuming the manage screen reloads the accounts and the current user after the add.
		manage.pause().resume();
		assertEquals(1002, users.currentUserId);
		assertTrue(rows(list).contains("Bob"));
		Backend.shown(list);

		// a tap on alice's row logs her in again
		backend.answer(ApiUrls.USER_0703_URL, loginReply(1001));
		// indexOf gives the account's index, which is also its position in the list, since that
		// index is passed straight to performItemClick.
		list.performItemClick(null, indexOf(users, 1001), 0);
		Backend.await(() -> users.currentUserId == 1001);
		assertEquals(1001, AccountManager.getInstance().getProfile().getServerUid());

		// in edit mode bob's row is removed, then alice's, which leaves for the log-in screen
		click(users, R.id.head_btn);
		assertEquals("完成", text(users, R.id.head_btn));
		deleteRow(list, indexOf(users, 1002));
		assertEquals(1, users.accounts.size());
		deleteRow(list, indexOf(users, 1001));
		// Once the last account is removed, log-in starts with the "exit" flag set.
		assertTrue(started(users, LoginActivity.class).getBooleanExtra("exit", false));
	}

	@Test
	public void aRefusedSwitchKeepsTheUser() throws Exception {
		accountsInThisApplication();
		logIn(backend, "bob", 1002);
		logIn(backend, "alice", 1001);
		// A -4 refusal of the switch shows its message, and the current user stays 1001.
		backend.answer(ApiUrls.USER_0703_URL, "-4<|>密码已修改<|>0<|><|><|>203.0.113.9<|>203.0.113.9<|>0<|>0");
		UserManageActivity users = Robolectric.buildActivity(UserManageActivity.class).setup().get();
		((ListView) users.findViewById(R.id.lv)).performItemClick(null, indexOf(users, 1002), 0);
		Backend.await(() -> "密码已修改".equals(toast()));
		assertEquals(1001, users.currentUserId);
		Backend.shown(users.findViewById(R.id.lv));
	}

	@Test
	public void anEmptyStoredAccountHidesNoOther() throws Exception {
		accountsInThisApplication();
		logIn(backend, "bob", 1002);
		logIn(backend, "alice", 1001);
		// The stored entry under users0 is blanked; both logged-in accounts must still be listed.
		RuntimeEnvironment.getApplication().getSharedPreferences("users", Activity.MODE_PRIVATE).edit().putString("users0", "").commit();
		UserManageActivity users = Robolectric.buildActivity(UserManageActivity.class).setup().get();
		assertEquals(2, users.accounts.size());
	}

	private static int indexOf(UserManageActivity users, int uid) {
		// A linear search by serverUid; if no account has the uid, the AssertionError fails the
		// test and names the uid.
		for (int i = 0; i < users.accounts.size(); i++) {
			if (users.accounts.get(i).serverUid == uid) {
				return i;
			}
		}
		throw new AssertionError("no account " + uid);
	}

	private static void deleteRow(ListView list, int position) {
		// A row is deleted in two steps: its delete button opens a dialog, and the positive button
		// confirms.
		row(list, position).findViewById(R.id.user_del).performClick();
		click(dialog(), R.id.btn_pos);
	}
}
