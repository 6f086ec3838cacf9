package com.soldanix.simulatetrade.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short or long toast.
 */
public class ToastUtils {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
