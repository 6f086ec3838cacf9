/*
 * Exercises NetworkRequester, which sends Volley requests and passes the body to onSuccess or the
 * error to onError, and its showErrorToast mapping. The first test serves a file through
 * BackendServer from the temporary folder; the second calls showErrorToast directly with each
 * Volley error class. await() also serves LoginTaskTest.
 */
package com.soldanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import backend.BackendServer;

/** Volley requests of the app: answers go to onSuccess, failures to onError; each error kind Volley names has its toast. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Started only by the test that serves a file; stopBackend stops it after every test.
	 */
	private final BackendServer backend = new BackendServer();
	/**
	 * The callbacks write these fields, and the tests reset them before each request so that await
	 * waits for the new result.
	 */
	private String answer;
	private VolleyError error;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until done, at most 5 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each pass, so the loop returns at once if it already
		// holds. Otherwise the main looper is idled, where Volley delivers its callbacks, and the
		// thread sleeps 10 ms. After 5000 ms it gives up without failing, so callers must assert
		// afterwards.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void answerGoesToOnSuccessAndAMissingPageToOnError() throws Exception {
		// The server maps a URL's host and path onto this folder, so the file sits under
		// "files.test" followed by the URL path.
		File file = new File(folder.getRoot(), "files.test/softnews/gszl/600000.html");
		file.getParentFile().mkdirs();
		// Written as UTF-8, so the equality check below only passes if the body is decoded as
		// UTF-8.
		Files.write(file.toPath(), "公司资料".getBytes("UTF-8"));
		backend.start(folder.getRoot());
		NetworkRequester requester = new NetworkRequester(Robolectric.buildActivity(Activity.class).create().get());
		NetworkRequester.RequestCallback callback = new NetworkRequester.RequestCallback() {
			public void onSuccess(String response) {
				answer = response;
			}

			public void onError(VolleyError e) {
				error = e;
			}
		};

		requester.request("http://files.test/softnews/gszl/600000.html", callback);
		await(() -> answer != null || error != null);
		assertEquals("公司资料", answer);
		assertNull(error);

		// error is still null here, so clearing answer makes the next wait depend on the new
		// request.
		answer = null;
		// There is no file for this code, so the request fails and only onError runs.
		requester.request("http://files.test/softnews/gszl/000001.html", callback);
		await(() -> answer != null || error != null);
		assertNotNull(error);
		assertNull(answer);
	}

	@Test
	public void eachErrorKindHasItsToastAndOtherErrorsNone() {
		NetworkRequester requester = new NetworkRequester(Robolectric.buildActivity(Activity.class).create().get());
		// Errors and toasts are matched by index.
		VolleyError[] errors = { new AuthFailureError(), new NetworkError(), new ParseError(), new ServerError(), new TimeoutError() };
		String[] toasts = { "请求失败-1", "网络不给力啊", "请求失败-3", "服务器响应错误", "请求超时" };
		for (int i = 0; i < errors.length; i++) {
			requester.showErrorToast(errors[i]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		requester.showErrorToast(new VolleyError());
		// A plain VolleyError shows no toast, so the count stays at the five toasts shown above.
		assertEquals(errors.length, ShadowToast.shownToastCount());
	}
}
