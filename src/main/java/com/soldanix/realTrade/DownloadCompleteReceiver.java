/*
 * Handles the download-complete broadcast for the DownloadHelper that owns it. Downloads other
 * than the owner's downloadId are ignored. For a matching id it looks the download up in
 * DownloadManager and, on success, opens the local file with the package-archive type so the
 * installer can take it. After a matching broadcast it unregisters itself from the owner's
 * Context, whatever the status.
 */
package com.soldanix.realTrade;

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
	DownloadCompleteReceiver(DownloadHelper owner) {
		this.owner = owner;
	}

	final DownloadHelper	owner;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onReceive(Context context, Intent intent) {
		// 得到下载管理器
		DownloadManager dManager = (DownloadManager) owner.context.getSystemService(Context.DOWNLOAD_SERVICE);
		// 判断是否是制定的下载项广播
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// Broadcasts for other downloads return here and leave the receiver registered, so it
			// keeps waiting for its own id.
			long refernece = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			if (refernece != owner.downloadId) {
				return;
			}
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(refernece);
			// query为管理器返回的指针Cursor
			Cursor c = dManager.query(query);
			// An empty cursor skips the install but still falls through to close the cursor and
			// unregister.
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (DownloadManager.STATUS_SUCCESSFUL == status) {
					// 下载文件的地址
					String localUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					LogUtil.log(localUrl);
					// 启动自动安装
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.parse(localUrl), "application/vnd.android.package-archive");
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(install);
				}
			}
			c.close();
			owner.context.unregisterReceiver(owner.completeReceiver);
		}
	}
}
