package com.soldanix.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldanix.simulatetrade.util.DensityUtil;

/**
 * Colours the strip behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window's decor view.
 */
public class StatusBarTinter {

	private View tintView;

	public StatusBarTinter(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		tintView.setLayoutParams(params);
		// Hidden until setTintEnabled(true).
		tintView.setVisibility(View.GONE);
		decorView.addView(tintView);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}
