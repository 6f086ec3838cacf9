/*
 * Downloads an updated APK and opens the system installer on it. From API 9 on, startUpdate uses
 * DownloadManager, and DownloadCompleteReceiver installs the result. Otherwise, or when that setup
 * fails, it shows a progress dialog while DownloadThread streams the file to external storage. The
 * thread reports through ProgressHandler, which updates progressBar and calls installApk when the
 * stream ends, and CancelClickListener stops the thread through the shared cancelled flag. The
 * helper classes read and write the package-private fields context, progressBar, downloadProgress,
 * cancelled and downloadReceiver directly.
 */
package com.soldanix.simulatetrade.application;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 更新类
 * 
 */
public class UpdateManager {

	static final int MSG_PROGRESS = 0x01;
	static final int MSG_FINISHED = 0x02;

	Context context;

	private String savedDir;

	private Dialog dialog;

	int downloadProgress;
	private String updateUrl;
	private String downloadDirName = "/appdownload";
	private AppInfo appInfo = new AppInfo();
	ProgressBar progressBar;
	boolean cancelled = false;
	private DownloadManager downloadManager;
	private long downloadId;

	/**
	 * Handler() binds to the creating thread's Looper, so an UpdateManager must be built on a
	 * thread with a Looper, such as the UI thread, where the progress bar can be touched.
	 */
	private Handler handler = new ProgressHandler(this);

	public UpdateManager(Context context, String updateUrl) {
		this.context = context;
		this.updateUrl = updateUrl;
	}

	public void startUpdate() {
		// DownloadManager exists only from API 9 (GINGERBREAD).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			downloadWithManager();
		} else
			showProgressDialog();
	}

	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.softupdate, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setTitle("升级中......");
		builder.setNegativeButton("取消", new CancelClickListener(this));
		dialog = builder.create();
		// Back presses and outside taps cannot close the dialog, so only the negative button or
		// the download thread dismisses it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		startDownloadThread();
	}

	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

	private void startDownloadThread() {
		new DownloadThread().start();
	}

	private class DownloadThread extends Thread {

		@Override
		public void run() {
			// Without mounted external storage, the thread only closes the dialog.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String savedFilePath = "";
				try {
					String sdCardPath = Environment.getExternalStorageDirectory() + "/";
					// savedDir is shared with installApk, which rebuilds the same file path when
					// MSG_FINISHED arrives.
					savedDir = sdCardPath + downloadDirName;
					savedFilePath = String.format("%s/%s", savedDir, appInfo.getApkName());
					URL url = new URL(updateUrl);
					LogUtil.debug("=================== update url: ", updateUrl);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream ins = null;
					FileOutputStream fos = null;
					try {
						conn.connect();
						int length = conn.getContentLength();
						ins = conn.getInputStream();
						File file = new File(savedDir);
						if (!file.exists()) {
							file.mkdir();
						}
						File apkFile = new File(savedDir, appInfo.getApkName());
						fos = new FileOutputStream(apkFile);
						int count = 0;
						byte[] buf = new byte[1024];
						while (true) {
							int numRead = ins.read(buf);
							count += numRead;
							// Percent of the reported length: after 512 of 2048 bytes,
							// (512/2048)*100 gives 25.
							downloadProgress = (int) (((float) count / length) * 100);
							handler.sendEmptyMessage(MSG_PROGRESS);
							// A read of 0 or less ends the stream and starts the install; the
							// progress message above is still sent first.
							if (numRead <= 0) {
								handler.sendEmptyMessage(MSG_FINISHED);
								break;
							}
							fos.write(buf, 0, numRead);
							// Checked after each write. Cancelling leaves the loop without
							// MSG_FINISHED, so no install starts.
							if (cancelled) {
								break;
							}
						}
					} finally {
						// The nested finally blocks close the output, then the input, then
						// disconnect, and each step runs even if an earlier close throws.
						try {
							if (fos != null) {
								fos.close();
							}
						} finally {
							try {
								if (ins != null) {
									ins.close();
								}
							} finally {
								conn.disconnect();
							}
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// Both failure paths hand the target file path to FileHelper.delete and then
					// fall through to dismiss the dialog.
					com.b.a.a.a.FileHelper.delete(savedFilePath);
				} catch (IOException e) {
					e.printStackTrace();
					com.b.a.a.a.FileHelper.delete(savedFilePath);
				}
				dialog.dismiss();
			} else {
				dialog.dismiss();
			}
		}
	}

	final void installApk() {
		File file = new File(savedDir, appInfo.getApkName());
		// Does nothing when no file exists at that path.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// NEW_TASK lets the installer start from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// falls back to the in-app download dialog when the system download manager cannot be used
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void downloadWithManager() {
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered before enqueue so the completion broadcast is not missed. Each failure path
		// below unregisters it again.
		context.registerReceiver(downloadReceiver, intentFilter);
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(updateUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		final String path = downloadDirName;
		LogUtil.log("path", path);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		request.setTitle("模拟炒股");
		request.setDescription("版本更新，正在下载安装包...");
		// Destinations are tried in order: the app's external files dir under /appdownload, then
		// the public Downloads dir, then a public dir named /appdownload.
		try {
			request.setDestinationInExternalFilesDir(context, path, appInfo.getApkName());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appInfo.getApkName());
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					request.setDestinationInExternalPublicDir(path, appInfo.getApkName());
				} catch (Exception e2) {
					showProgressDialog();
					e2.printStackTrace();
					context.unregisterReceiver(downloadReceiver);
					return;
				}
			}
		}
		try {
			downloadId = downloadManager.enqueue(request);
		} catch (Exception e) {
			showProgressDialog();
			e.printStackTrace();
			context.unregisterReceiver(downloadReceiver);
		}
	}

}
