/*
 * Handles download-complete broadcasts for UpdateManager's system-download path. It looks up the
 * finished download, opens the package installer on its local file if the download succeeded, and
 * then unregisters itself.
 */
package com.soldanix.simulatetrade.application;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.soldanix.simulatetrade.util.LogUtil;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final UpdateManager updater;

	DownloadCompleteReceiver(final UpdateManager updater) {
		this.updater = updater;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager dm = (DownloadManager) updater.context.getSystemService(Context.DOWNLOAD_SERVICE);
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			// A missing id extra gives 0. The query then filters on that id, and an empty cursor
			// skips both the install and the unregister.
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(completeDownloadId);
			Cursor c = dm.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
					String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					LogUtil.log(uri);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
					// NEW_TASK is needed because the receiving context need not be an Activity.
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(install);
				}
				// Runs for any row that is found, successful or not, so the receiver handles a
				// single finished download.
				updater.context.unregisterReceiver(updater.downloadReceiver);
			}
			c.close();
		}
	}
}
