package com.soldanix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.DensityUtil;

/**
 * A list of choices that slides up from the bottom (view_actionsheet), with a cancel row. Call
 * create() before the other setters, as with AlertDialogBuilder.
 */
public class ListDialog {

	public interface OnSelectListener {
		void onSelect(int item);
	}

	private Activity activity;
	private LinearLayout contentLayout;
	private int itemCount = 0;

	Dialog dialog;

	public ListDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Inflates the sheet, full screen width at the bottom of the window.
	 */
	public ListDialog create() {
		View view = LayoutInflater.from(activity).inflate(R.layout.view_actionsheet, null);
		view.setMinimumWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
		TextView cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(new ListDismissListener(this));

		dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		window.setAttributes(params);
		return this;
	}

	public ListDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ListDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a row. color 0 keeps the sheet's default text colour; the listener gets the row's
	 * index, counted from 0 in the order added, and the dialog closes after it.
	 */
	public ListDialog addItem(String text, int color, OnSelectListener listener) {
		TextView itemView = new TextView(activity);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 45)));
		itemView.setGravity(Gravity.CENTER);
		itemView.setTextSize(18);
		itemView.setText(text);
		itemView.setTextColor(color != 0 ? color : activity.getResources().getColor(R.color.actionsheet_blue));
		itemView.setOnClickListener(new ListItemClickListener(this, listener, itemCount));
		contentLayout.addView(itemView);
		itemCount++;
		return this;
	}

	public void show() {
		dialog.show();
	}
}
