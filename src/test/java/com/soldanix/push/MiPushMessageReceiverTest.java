/*
 * Robolectric tests that call MiPushMessageReceiver's arrival, click and registration callbacks
 * directly and check what each one changes in the app. All three tests share two things: the
 * Backend rule, which answers server URLs and counts requests, and the static lists held by
 * MiPushClient. The arrival test opens the home screen first so there is a tab badge to watch. The
 * click test builds MessageActivity from the very intent the receiver started. The registration
 * test waits for the home screen's own log-in to finish before it gives the push client an id and
 * feeds it results.
 */
package com.soldanix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.personalcenter.MessageActivity;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/** The push receiver as the push SDK calls it: arrival flags the message type and the open home screen's tab shows it; a click opens that message tab; registration subscribes the user once. */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Callbacks get this application as their Context, so shadowOf(app) records the activities and
	 * broadcasts they start.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test, because MiPushClient's id, aliases and topics are
	 * static and survive from test to test. The exact-list asserts in the registration test depend
	 * on starting from empty.
	 */
	@Before
	@After
	public void noPushState() {
		MiPushClient.setRegId(null);
		MiPushClient.aliases.clear();
		MiPushClient.topics.clear();
	}

	private HomeActivity openHome() {
		return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
	}

	/**
	 * Compares the resource id the message tab's drawable was created from, which tells the plain
	 * icon from the new-message icon.
	 */
	private static int badge(Activity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.tab_ivmsg)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void arrivedMessageLightsTheHomeTabBadge() {
		HomeActivity home = openHome();
		assertEquals(R.drawable.img_msg_normal, badge(home));

		// The message built from "101" must flag type 2 and leave type 1 off, as the asserts below
		// check.
		new MiPushMessageReceiver().onNotificationMessageArrived(app, new MiPushMessage("101"));
		// The badge change is awaited rather than asserted straight after the callback.
		Backend.await(() -> badge(home) == R.drawable.img_msg_new_normal);
		assertTrue(PushSettings.isMessageOn(PushSettings.MSG_TYPE_2));
		assertFalse(PushSettings.isMessageOn(PushSettings.MSG_TYPE_1));
	}

	@Test
	public void clickOpensTheMessageCentreOnThatType() {
		// No screen is open here, so MessageActivity is started from the application context.
		new MiPushMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage("103"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
		// Building the screen from the started intent checks its extras: "103" must land the pager
		// on page 3.
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
		assertEquals(3, ((ViewPager) messages.findViewById(R.id.vp)).getCurrentItem());
	}

	@Test
	public void registrationSubscribesTheLoggedInUserOnce() throws Exception {
		backend.logIn("alice", 4321);
		// The eighth field of the log-in reply repeats uid 4321. The 0732 reply's <~>-separated
		// names are the topics expected below.
		backend.answer(ApiUrls.USER_0703_URL, "1<|>ok<|>0<|>SID<|>KEY<|>203.0.113.9<|>203.0.113.9<|>4321<|>1");
		backend.answer(ApiUrls.USER_0732_URL, "1<|>news<~>trade4321");
		openHome();
		// the home screen's own log-in is done (its reply shows the invitation) before the push client has an id
		Backend.await(() -> SharedPrefs.getInstance().getUserPrefs().getBoolean("isShowInvite", false));

		// The id is set only now, after the home log-in, so only the callbacks below can start the
		// subscription.
		MiPushClient.setRegId("REG-77");
		int broadcasts = shadowOf(app).getBroadcastIntents().size();
		// Any nonzero result code counts as failure. 70000001 must leave the broadcast count
		// unchanged.
		new MiPushMessageReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", 70000001L));
		assertEquals("a failed registration tells nobody", broadcasts, shadowOf(app).getBroadcastIntents().size());

		new MiPushMessageReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", 0));
		// Success stores the subscribed uid under "mipush" in the user prefs. The wait ends when
		// that value reaches 4321.
		Backend.await(() -> SharedPrefs.getInstance().getUserPrefs().getInt("mipush", 0) == 4321);
		// The body is form-encoded, so it is decoded before the regid, uid and appid fields are
		// looked for.
		String sent = URLDecoder.decode(backend.body("i_user_0732"), "UTF-8");
		assertTrue(sent, sent.contains("regid=REG-77") && sent.contains("uid=4321") && sent.contains("appid=3"));
		// The alias is the uid as text. The topics come in the order the 0732 reply listed them.
		assertEquals(Arrays.asList("4321"), MiPushClient.aliases);
		assertEquals(Arrays.asList("news", "trade4321"), MiPushClient.topics);

		// registered again (the next start): the server is not asked again for this user
		new MiPushMessageReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", 0));
		// The looper is drained and the test sleeps a little so any background request would
		// already be counted. A count still at 1 means the stored uid stopped a second 0732 call.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		assertEquals(1, backend.asked("i_user_0732"));
	}
}
