/*
 * Robolectric tests of the home screen's start-up log-in (0703), each priming Backend with one
 * reply and then opening HomeActivity. The reply is split on <|>: result code, message, a
 * newer-version flag, update text, APK URL, two hosts and the server uid. A plain reply updates
 * the quote server URLs and the profile uid. An update flag raises a dialog whose confirm queues a
 * download, and the completion broadcast for that download then starts the installer. A refused
 * reply shows its message and resets the saved user.
 */
package com.soldanix.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.cf8.live.R;
import com.market.quote.common.ServerUrls;
import com.soldanix.Backend;
import com.soldanix.data.AccountManager;
import com.soldanix.data.StartupHelper;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.AesCipher;

/** Job 2: the home screen logs the saved user in again at start; a reply that flags a newer version offers the update, whose download is installed when done. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * The DownloadManager and the started-activity record are both reached through this
	 * application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private HomeActivity openHome() {
		return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
	}

	@Test
	public void homeLogsTheSavedUserInAgain() throws Exception {
		AccountManager.getInstance().saveLogin("alice", "secret", 4321);
		// The third field is 0 (no update) and the fourth and fifth are empty. The sixth host
		// "live.test" must reach ServerUrls.CODE_INDEX_URL, and 4321 becomes the profile's server
		// uid.
		backend.answer(ApiUrls.USER_0703_URL, "1<|>ok<|>0<|><|><|>live.test<|>files.test<|>4321<|>1");
		openHome();
		// Two waits are needed because the request is counted before its reply has been applied to
		// the URLs.
		Backend.await(() -> backend.asked("i_user_0703") == 1);
		Backend.await(() -> ServerUrls.CODE_INDEX_URL.contains("live.test"));

		// The contains checks only pass if AesCipher gives the same text on every call, since
		// fresh instances encrypt the expected parts.
		String sent = URLDecoder.decode(backend.body("i_user_0703"), "UTF-8");
		for (String part : new String[] { "name=" + new AesCipher().encrypt("alice"), "password=" + new AesCipher().encrypt("secret"),
				"version=1.0", "client=" + StartupHelper.getSystemInfo() }) {
			assertTrue(sent, sent.contains(part));
		}
		assertEquals(4321, AccountManager.getInstance().getProfile().getServerUid());
		assertNull("no newer version, no dialog", ShadowDialog.getLatestDialog());
	}

	@Test
	public void newerVersionOffersTheUpdateAndInstallsItsDownload() {
		String apk = "http://download.stocksim.example/simstock-2.0.apk";
		// Flag 1 makes a dialog appear. The fourth field is its message, and the fifth is the file
		// the confirm button queues.
		backend.answer(ApiUrls.USER_0703_URL, "1<|>ok<|>1<|>2.0：新增行情提醒<|>" + apk + "<|>203.0.113.9<|>203.0.113.9<|>259656<|>0");
		openHome();
		Backend.await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("有可用更新", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("2.0：新增行情提醒", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		Backend.shown(dialog.findViewById(R.id.txt_msg));

		// Confirming must queue exactly the APK URL in the shadow DownloadManager. Its id is read
		// back so the completion broadcast can name it.
		dialog.findViewById(R.id.btn_pos).performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor queued = downloads.query(new DownloadManager.Query());
		assertTrue(queued.moveToFirst());
		assertEquals(apk, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
		long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));

		// another app's download finishing is not this one
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 7));
		// The request is marked successful before its own broadcast, because completion handling
		// looks the download up by the id the broadcast carries.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer opens the local file under /appdownload/simstock.apk, not the remote name
		// simstock-2.0.apk.
		assertTrue(install.getData().toString(), install.getData().toString().endsWith("/appdownload/simstock.apk"));
	}

	@Test
	public void refusedLogInShowsWhyAndForgetsTheUser() {
		AccountManager.getInstance().saveLogin("alice", "old", 4321);
		// Code -4 is a refusal. Its message must show as a toast, the profile must fall back to
		// the default uid, and no update dialog may appear even though the reply is fully formed.
		backend.answer(ApiUrls.USER_0703_URL, "-4<|>密码错误<|>0<|><|><|>203.0.113.9<|>203.0.113.9<|>0<|>0");
		openHome();
		Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AccountManager.getInstance().getProfile().hasDefaultUid());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
