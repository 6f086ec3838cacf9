package com.soldanix.simulatetrade.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.soldanix.data.AccountManager;

/**
 * The app's one progress dialog, the guest log-in prompt and a plain one-button alert.
 */
public class DialogUtils {

	private static final String LOGIN_ACTIVITY = "com.soldanix.other.LoginActivity";
	private static final String GUEST_MESSAGE = "您还未登录，请先登录";

	private static ProgressDialog progressDialog;
	private static Context progressOwner;

	/**
	 * Shows the progress dialog with the message, replacing one still shown.
	 */
	public static void showProgressDialog(Context context, String message) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressOwner = context;
		progressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		progressOwner = null;
	}

	/**
	 * True when the progress dialog is shown and was opened by this activity.
	 */
	public static boolean isShowing(Activity activity) {
		return progressDialog != null && progressDialog.isShowing() && progressOwner == activity;
	}

	/**
	 * True, with a prompt to log in shown, when the current user is a guest; false otherwise.
	 */
	public static boolean showGuestLoginPrompt(Context context) {
		return showGuestLoginPrompt(context, GUEST_MESSAGE);
	}

	/**
	 * The same as showGuestLoginPrompt(Context), with the prompt's own message.
	 */
	public static boolean showGuestLoginPrompt(final Context context, String message) {
		if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
			return false;
		}
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// By name, so that this class does not need the log-in screen to build.
						Intent intent = new Intent();
						intent.setClassName(context, LOGIN_ACTIVITY);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
		return true;
	}

	public static void showAlert(Activity activity, String message) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}
}
