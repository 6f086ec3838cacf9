package com.soldanix.personalcenter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.soldanix.Backend;

import backend.BackendServer;

/** Base of the personal-centre tests: the backend stand-in, logged in as alice (uid 4321); following Intents, reading rows, dialogs and sent forms. */
public abstract class Screens {

	@Rule
	public Backend backend = new Backend();

	@Before
	public void logIn() {
		backend.logIn("alice", 4321);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screen the log-in opened is not the one under test
		}
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	static void await(BooleanSupplier done) {
		Backend.await(done);
	}

	/** Opens the "Me" tab and follows the item of its list row. */
	static <T extends Activity> T fromMe(int item) throws ClassNotFoundException {
		PersonalCenterActivity me = open(PersonalCenterActivity.class);
		meRow(me).findViewById(item).performClick();
		return follow(me);
	}

	static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** Opens the screen the activity started last, with the Intent it sent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static void put(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The texts of the views, space-separated. */
	static String line(View root, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
		}
		return out.toString();
	}

	static String line(Activity screen, int... ids) {
		return line(screen.getWindow().getDecorView(), ids);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The "Me" page's one list row (below the zoomable header; the list makes it on scrolling). */
	static View meRow(Activity me) {
		return rows(((PullToZoomListViewEx) me.findViewById(R.id.cen_scrollview)).getPullRootView()).get(0);
	}

	/** The rows the list shows from its own adapter (list headers and footers left out). */
	static List<View> rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** The message of the last dialog: a platform AlertDialog or the app's own alert ("" for others). */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog) {
			return shadowOf((AlertDialog) dialog).getMessage().toString();
		}
		View message = dialog == null ? null : dialog.findViewById(R.id.txt_msg);
		return message == null ? "" : ((TextView) message).getText().toString();
	}

	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The decoded form (without Volley's last "&"), or the URL of a GET, of the last request whose URL has the part. */
	String sent(String urlPart) throws Exception {
		String found = null;
		for (BackendServer.Received request : backend.requests()) {
			if (request.url.contains(urlPart)) {
				found = request.body.length() > 0 ? request.body : request.url;
			}
		}
		assertNotNull("not asked: " + urlPart, found);
		return URLDecoder.decode(found.replaceFirst("&$", ""), "UTF-8");
	}

	/** The first fragment of that class whose view is in the activity's window (waits for it). */
	static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
		Object[] found = new Object[1];
		await(() -> {
			for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
				if (found[0] == null && type.isInstance(fragment) && fragment.getView() != null && fragment.getView().getRootView() == host.getWindow().getDecorView()) {
					found[0] = fragment;
				}
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}
}
