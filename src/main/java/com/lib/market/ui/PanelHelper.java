package com.lib.market.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * Shows a panel view in a popup over an activity's window, and takes it away again.
 */
public class PanelHelper {

	private static PopupWindow panel = null;

	public static void showPanel(Activity activity, Window window, View view, int width, int height) {
		panel = new PopupWindow(view, width, height, true);
		// A background drawable lets a touch outside the panel dismiss it.
		panel.setBackgroundDrawable(new ColorDrawable(0));
		panel.setOutsideTouchable(true);
		panel.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
	}

	public static void hidePanel(Activity activity) {
		if (panel != null) {
			panel.dismiss();
			panel = null;
		}
	}
}
