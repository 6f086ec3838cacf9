/*
 * Checks the start-up work of MyApplication, which Robolectric creates from the manifest before
 * each test. It covers the default uncaught-exception handler, the image loader, the account
 * profile, the push client's ids and logger, and the system-info string kept by StartupHelper. The
 * second test changes the shadow telephony SIM state and calls saveSystemInfo again to show when
 * the operator name is added.
 */
package com.soldanix.simulatetrade.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldanix.data.AccountManager;
import com.soldanix.data.StartupHelper;
import com.soldanix.simulatetrade.util.CrashHandler;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/** The Application from the manifest starts its parts: crash handler, image loader, accounts, push registration and the "sysinfo" startup cache. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void applicationStartsItsParts() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// assertSame requires the installed handler to be the very singleton instance.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(AccountManager.getInstance().getProfile().hasDefaultUid());
		assertEquals(MyApplication.XIAOMI_APP_ID + " " + MyApplication.XIAOMI_APP_KEY, MiPushClient.appId + " " + MiPushClient.appKey);
		assertTrue(Logger.logger instanceof XiaomiLogger);
	}

	@Test
	public void startupCacheHoldsTheDeviceAndTheReadySimsOperator() {
		// Model, brand, SDK level and release, each followed by a comma, make up the prefix; the
		// operator name, when present, comes after the last comma.
		String device = Build.MODEL + "," + Build.BRAND + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE + ",";
		assertTrue(StartupHelper.getSystemInfo().startsWith(device));

		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM the saved string is the device prefix alone.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		StartupHelper.saveSystemInfo(app);
		assertEquals(device, StartupHelper.getSystemInfo());

		// With a ready SIM the operator name is appended directly after the prefix.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSimOperatorName("Test Mobile");
		StartupHelper.saveSystemInfo(app);
		assertEquals(device + "Test Mobile", StartupHelper.getSystemInfo());
	}
}
