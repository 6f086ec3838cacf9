package com.soldanix;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

/**
 * The start command (see README): runs the app as Android would, under Robolectric, against the
 * backend stand-in serving the data folder named by -Dstart.data (default stubs/data/home); prints
 * the texts the home screen shows and saves its picture as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = new BackendServer();
		server.start(new File(System.getProperty("start.data", "stubs/data/home")));
		try {
			Activity home = launchToHome();
			System.out.println("Screen: " + home.getClass().getName());
			printTexts(home.getWindow().getDecorView());
			View root = home.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			File out = new File("target/start.png");
			try (FileOutputStream stream = new FileOutputStream(out)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("Screenshot: " + out.getAbsolutePath());
			for (BackendServer.Received r : server.requests()) {
				System.out.println("asked: " + r.method + " " + r.url);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Starts the launcher Activity through its MAIN/LAUNCHER intent, lets its one-second start task
	 * hand over, starts the Activity it asked for and lets that load for up to 5 s.
	 */
	static Activity launchToHome() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = launch(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Activity home = launch(shadowOf(splash).getNextStartedActivity());
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return home;
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
