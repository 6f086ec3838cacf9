/*
 * Robolectric test of RealTradeActivity's open button. While the broker's package is absent, a
 * click starts a VIEW intent for the broker's web page. Once the shadow package manager holds that
 * package with a launcher activity, the same click starts that activity.
 */
package com.soldanix.realTrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.cf8.live.R;
import com.soldanix.Backend;

/** Job 57: opening a real brokerage account starts the broker's app, or its page when the app is missing. */
@RunWith(RobolectricTestRunner.class)
public class RealTradeTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * The package the screen looks up. If it differs, the second click would still open the web
	 * page.
	 */
	private static final String BROKER = "com.thinkive.mobile.account_gf";

	@Test
	public void openLaunchesTheBrokersAppOrItsPage() {
		// as the home banner of type 5 opens it
		Activity screen = Robolectric.buildActivity(RealTradeActivity.class, new Intent()).setup().get();
		assertEquals("实盘开户", ((android.widget.TextView) screen.findViewById(R.id.head_tv)).getText().toString());
		// Fails unless the button is actually laid out and visible, not merely present in the view
		// tree.
		Backend.shown(screen.findViewById(R.id.gfsec_open));

		screen.findViewById(R.id.gfsec_open).performClick();
		// This first click comes before any install, so a browser page is expected.
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("clickeggs.gf.com.cn", page.getData().getHost());

		ShadowPackageManager packages = shadowOf(screen.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = BROKER;
		// Installing the package alone is not enough. It also needs an activity with a
		// MAIN/LAUNCHER filter so a launch intent for the package can resolve.
		packages.installPackage(info);
		ComponentName main = new ComponentName(BROKER, BROKER + ".MainActivity");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);

		screen.findViewById(R.id.gfsec_open).performClick();
		assertEquals(main, shadowOf(screen).getNextStartedActivity().getComponent());
	}
}
