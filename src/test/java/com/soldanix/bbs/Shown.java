package com.soldanix.bbs;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldanix.Backend;

import backend.BackendServer;

/** For the tests: what a screen shows (visible texts, list rows as their adapter draws them), the screen it opens, what it sent. */
public final class Shown {

	private Shown() {
	}

	/** The texts of the visible TextViews under the view, in layout order, joined by "|". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.substring(Math.min(1, out.length()));
	}

	/** The data rows of the list (header and footer rows left out), each drawn by the adapter. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** The first visible view under root that shows exactly the text, or null. */
	public static View withText(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		View found = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? root : null;
		for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found = withText(((ViewGroup) root).getChildAt(i), text);
		}
		return found;
	}

	/** The view showing the text in the latest dialog, or null. */
	public static View inDialog(String text) {
		return ShadowDialog.getLatestDialog() == null ? null : withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Starts, as Android would, the screen the activity asked for last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** The body of the last request whose URL contains the route. */
	public static String sent(Backend backend, String route) {
		String body = null;
		for (BackendServer.Received request : backend.requests()) {
			body = request.url.contains(route) ? request.body : body;
		}
		return body;
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('|').append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
