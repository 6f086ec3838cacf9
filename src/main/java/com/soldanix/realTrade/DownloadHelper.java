/*
 * Downloads a file through the system DownloadManager into the public Downloads directory and
 * installs it when done. startDownload registers completeReceiver, builds a request allowed on
 * Wi-Fi or mobile networks, and stores the id returned by enqueue in downloadId, which the
 * receiver matches against each completion broadcast.
 */
package com.soldanix.realTrade;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.soldanix.simulatetrade.util.ToastUtils;

public class DownloadHelper {
	private DownloadManager	downloadManager;

	Context					context;

	/**
	 * Stays -1 until a download is enqueued; the receiver compares incoming ids against it.
	 */
	long					downloadId	= -1;

	public DownloadHelper(Context context) {
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startDownload(String url, String title, String descri, String fname) {
		ToastUtils.showLongToast(context, "正在下载，请稍后...");
		// 设置广播接收者
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered before enqueue so the completion broadcast cannot be missed; each later path
		// either enqueues or unregisters it.
		context.registerReceiver(completeReceiver, filter);
		// 创建下载管理器,并下载
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);

		DownloadManager.Request request = new DownloadManager.Request(uri);

		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setTitle(title).setDescription(descri);

		try {
			// If the destination cannot be set, the URL is handed to any app that handles VIEW
			// instead, and the receiver is unregistered because no download will finish.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fname);
		} catch (Exception ex) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			context.startActivity(intent);
			context.unregisterReceiver(completeReceiver);
			return;
		}

		downloadId = downloadManager.enqueue(request);
	}

	BroadcastReceiver	completeReceiver	= new DownloadCompleteReceiver(this);
}
