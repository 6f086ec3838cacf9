/*
 * Handler that moves UpdateManager's download-thread messages onto the thread that built the
 * manager. A progress message updates the progress bar, and the finish message calls installApk.
 */
package com.soldanix.simulatetrade.application;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final UpdateManager updater;

	ProgressHandler(final UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateManager.MSG_PROGRESS: // download progress
			updater.progressBar.setProgress(updater.downloadProgress);
			break;
		case UpdateManager.MSG_FINISHED: // download finished
			updater.installApk();
			break;
		}
	}
}
