/*
 * Runs LoginTask against BackendServer, which serves canned replies from a temporary folder and
 * records each request. Before each test the static URL fields a login reply rewrites are saved,
 * and after it they are restored by reflection, so later tests see the original hosts. login()
 * registers the reply, builds the task on a fresh activity, records whichever listener callback
 * runs, and waits for it. The tests then check the listener's values, the request sent, the
 * rewritten hosts and what is stored for the user.
 */
package com.soldanix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.market.quote.common.ServerUrls;
import com.soldanix.data.AccountManager;
import com.soldanix.data.UserProfile;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.AesCipher;
import com.soldanix.simulatetrade.util.SharedPrefs;

import backend.BackendServer;

/** Login through the backend stand-in: the "<|>" reply sets the servers, the current user and the listener's result. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Started per test on the temporary folder in start(), and stopped in stop().
	 */
	private final BackendServer backend = new BackendServer();
	/** The server URLs the reply rewrites, with their values before the test. */
	private final Map<Field, String> urls = new LinkedHashMap<Field, String>();
	/**
	 * Holds the eight onLoginResult arguments in their declared order; it stays null when only
	 * onLoginError runs.
	 */
	private Object[] result;
	private boolean loginError;

	@Before
	public void start() throws Exception {
		backend.start(folder.getRoot());
		// getField only finds public fields, and get(null) reads them as statics.
		for (String name : "MIN_DATA_URL NOW_DATA_URL DEAL_DATA_URL WEB_ROOT_URL CODE_INDEX_URL CASH_FLOW_URL CASH_FLOW_HALF_URL CASH_FLOW_HIS_URL COST_DATA_URL".split(" ")) {
			urls.put(ServerUrls.class.getField(name), (String) ServerUrls.class.getField(name).get(null));
		}
		for (String name : "QUOTE_DATA_URL SOFTNEWS_LIST_URL SOFTNEWS_GSZL_URL SOFTNEWS_SHOW_URL".split(" ")) {
			urls.put(ApiUrls.class.getField(name), (String) ApiUrls.class.getField(name).get(null));
		}
	}

	@After
	public void stop() throws Exception {
		backend.stop();
		for (Map.Entry<Field, String> url : urls.entrySet()) {
			// Restoring with set(null, …) needs the fields to be static and not final, and it
			// undoes the login's host rewrite for the tests that follow.
			url.getKey().set(null, url.getValue());
		}
	}

	private LoginTask login(String reply) throws Exception {
		// With a null reply nothing is registered, so the request fails and onLoginError is
		// expected.
		if (reply != null) {
			backend.answer(ApiUrls.USER_0703_URL, reply.getBytes("UTF-8"));
		}
		LoginTask task = new LoginTask(Robolectric.buildActivity(Activity.class).create().get(), "alice", "secret");
		task.setListener(new LoginTask.LoginListener() {
			public void onLoginError() {
				loginError = true;
			}

			public void onLoginResult(boolean success, int userId, boolean updateAvailable, String errorMessage, int errorCode,
					boolean showInvite, String updateMessage, String updateUrl) {
				result = new Object[] { success, userId, updateAvailable, errorMessage, errorCode, showInvite, updateMessage, updateUrl };
			}
		});
		// Waits up to five seconds for either callback; the tests assert on the outcome
		// afterwards.
		NetworkRequesterTest.await(() -> result != null || loginError);
		return task;
	}

	@Test
	public void loginStoresTheServersAndTheUser() throws Exception {
		// The fields are status, message, update flag, update message, update URL, live host,
		// files host, uid and invite flag. Success gives a null error message and error code -1.
		login("1<|>ok<|>1<|>MSG9<|>URL9<|>live.test<|>files.test<|>4321<|>1");
		assertArrayEquals(new Object[] { true, 4321, true, null, -1, true, "MSG9", "URL9" }, result);

		BackendServer.Received sent = backend.requests().get(0);
		assertEquals("POST " + ApiUrls.USER_0703_URL, sent.method + " " + sent.url);
		// The user name is sent encrypted with AesCipher, together with ios=2.
		assertTrue(sent.body, sent.body.contains("name=" + new AesCipher().encrypt("alice")) && sent.body.contains("ios=2"));

		for (Map.Entry<Field, String> url : urls.entrySet()) {
			// The SOFTNEWS URLs move to the files host and the rest to the live host; the expected
			// value is the saved original with SERVER_HOST replaced.
			String host = url.getKey().getName().startsWith("SOFTNEWS") ? "files.test" : "live.test";
			assertEquals(url.getKey().getName(), url.getValue().replace(ServerUrls.SERVER_HOST, host), url.getKey().get(null));
		}
		assertTrue(SharedPrefs.getInstance().getUserPrefs().getBoolean("isShowInvite", false));
		UserProfile profile = AccountManager.getInstance().getProfile();
		assertEquals(4321, profile.getServerUid());
		assertEquals("alice secret", profile.getUsername() + " " + profile.getPassword());
		// The password is also saved under the uid, where loadUser reads it back.
		assertEquals("secret", profile.loadUser(4321).password);
	}

	@Test
	public void refusedOrUnusableRepliesLogNobodyIn() throws Exception {
		// The status -4 becomes the error code and the message becomes the error text; the empty
		// update fields come back as "".
		String refusal = "-4<|>密码错误<|>0<|><|><|>live.test<|>files.test<|>0<|>0";
		LoginTask task = login(refusal);
		assertArrayEquals(new Object[] { false, -1, false, "密码错误", -4, false, "", "" }, result);
		// After a refusal no server uid is stored.
		assertTrue(AccountManager.getInstance().getProfile().hasDefaultUid());

		// A reply with too few fields fails with the generic failure message.
		assertFalse(task.parseResponse("1<|>ok"));
		assertEquals("登录失败", task.getErrorMessage());
		// Parsing the refusal first sets its own message, so the check on "" shows the message is
		// replaced rather than left over.
		task.parseResponse(refusal);
		assertFalse(task.parseResponse(""));
		assertEquals("登录失败", task.getErrorMessage());
	}

	@Test
	public void serverErrorIsALoginError() throws Exception {
		// No reply is registered, so the request fails on the server side.
		login(null);
		assertTrue(loginError);
		assertNull(result);
	}
}
