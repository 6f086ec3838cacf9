package com.soldanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.volley.RequestQueue;
import com.cf8.live.R;
import com.core.net.http.client.HttpClient;
import com.market.quote.common.ServerUrls;
import com.soldanix.data.AccountManager;
import com.soldanix.other.LoginActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.MyApplication;

import backend.BackendServer;

/**
 * Test rule: the backend stand-in over a fresh data folder for each test, behind the proxy
 * settings; waits for answers on the main looper, and logs in through the app's own log-in screen.
 * The server addresses a log-in reply rewrites are put back after the test.
 */
public class Backend extends ExternalResource {

	private final TemporaryFolder folder = new TemporaryFolder();
	private final BackendServer server = new BackendServer();
	private final Map<Field, Object> urls = new LinkedHashMap<Field, Object>();

	@Override
	protected void before() throws Throwable {
		// each test has its own Application; the account singleton keeps the first one it was
		// given, so it starts again on this test's
		Field session = AccountManager.class.getDeclaredField("session");
		session.setAccessible(true);
		session.set(AccountManager.getInstance(), null);
		AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
		folder.create();
		server.start(folder.getRoot());
		for (Class<?> type : new Class<?>[] { ServerUrls.class, ApiUrls.class }) {
			for (Field field : type.getFields()) {
				if (field.getType() == String.class && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
					urls.put(field, field.get(null));
				}
			}
		}
	}

	@Override
	protected void after() {
		closeScreens();
		server.stop();
		folder.delete();
		try {
			for (Map.Entry<Field, Object> url : urls.entrySet()) {
				url.getKey().set(null, url.getValue());
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Stops and destroys the screens the test left open and drops the answers still on their way,
	 * so that no refresh timer or late answer of this test reaches the next one.
	 */
	private static void closeScreens() {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		for (Stage stage : new Stage[] { Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED }) {
			for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
				try {
					if (stage == Stage.RESUMED) {
						instrumentation.callActivityOnPause(open);
					}
					if (stage != Stage.STOPPED && stage != Stage.CREATED) {
						instrumentation.callActivityOnStop(open);
					}
					instrumentation.callActivityOnDestroy(open);
				} catch (RuntimeException e) {
					// a screen that fails to close still has its answers dropped below
				}
			}
		}
		// a timer's task that started before its screen stopped still asks; its answer is dropped
		// once the task is done
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.RUNNABLE) {
				try {
					thread.join(1000);
				} catch (InterruptedException e) {
					// dropped below all the same
				}
			}
		}
		HttpClient.getInstance().cancelAll();
		RequestQueue queue = ((MyApplication) RuntimeEnvironment.getApplication()).getEngine();
		queue.cancelAll(request -> true);
		queue.stop();
	}

	/** The data folder: a file at HOST/PATH?QUERY answers http://HOST/PATH?QUERY. */
	public File folder() {
		return folder.getRoot();
	}

	/** Answers every URL that starts with the prefix (e.g. a format of ApiUrls filled in). */
	public void answer(String urlPrefix, String text) {
		server.answer(urlPrefix, text.getBytes(StandardCharsets.UTF_8));
	}

	public void answer(String urlPrefix, byte[] data) {
		server.answer(urlPrefix, data);
	}

	public void allowPaid(boolean allowed) {
		server.allowPaid(allowed);
	}

	public List<BackendServer.Received> requests() {
		return server.requests();
	}

	/** The requests whose URL contains the text, e.g. an ApiUrls route. */
	public long asked(String urlPart) {
		return server.requests().stream().filter(r -> r.url.contains(urlPart)).count();
	}

	/** The body of the first request whose URL contains the text. */
	public String body(String urlPart) {
		return server.requests().stream().filter(r -> r.url.contains(urlPart)).findFirst().get().body;
	}

	/**
	 * Runs the main looper (and its clock) until done holds; gives up once 10 s of the clock and
	 * 10 s of real time have both passed. An interrupt of the test thread cuts no wait short.
	 */
	public static void await(BooleanSupplier done) {
		boolean met = done.getAsBoolean();
		long end = System.nanoTime() + 10_000_000_000L;
		for (int i = 0; !met && (i < 200 || System.nanoTime() < end); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// the flag is cleared, so the next sleep waits
			}
			met = done.getAsBoolean();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// asked once more after the last idle (a condition may collect what it checks); one met
		// before stays met
		assertTrue("timed out", done.getAsBoolean() || met);
	}

	/**
	 * Logs in as the user through LoginActivity: types the name and password and presses the
	 * log-in button; the stand-in answers the log-in request with the given user id.
	 */
	public void logIn(String name, int uid) {
		answer(ApiUrls.USER_0703_URL, "1<|>ok<|>0<|><|><|>203.0.113.9<|>203.0.113.9<|>" + uid + "<|>0");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edUser)).setText(name);
		((EditText) login.findViewById(R.id.edPassword)).setText("secret");
		login.findViewById(R.id.btUrl_Login).performClick();
		await(() -> AccountManager.getInstance().getProfile().getServerUid() == uid);
		// the log-in screen goes on to the home screen: that start is the log-in's, not the test's
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The view is laid out with a size and lies, at least in part, on the screen its window fills. */
	public static void shown(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		Rect onScreen = new Rect();
		View root = view.getRootView();
		assertTrue(view.getWidth() + "x" + view.getHeight() + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
				&& view.getGlobalVisibleRect(onScreen) && onScreen.intersect(0, 0, root.getWidth(), root.getHeight()));
	}
}
