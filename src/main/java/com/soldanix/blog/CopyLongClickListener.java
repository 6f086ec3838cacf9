/*
 * Shows a two-item copy menu on long press of a text view, with CopyDialogListener reading the
 * activity and text view back through this object.
 */
package com.soldanix.blog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class CopyLongClickListener implements View.OnLongClickListener{

	final BlogActivity activity;
	final TextView textView;
	
	CopyLongClickListener(BlogActivity activity,TextView textView){
		this.activity=activity;
		this.textView=textView;
	}
	
	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(new String[] { "复制", "取消" }, new CopyDialogListener(this));
		builder.show();
		// Returning false leaves the long press unconsumed, so the view's own handling still runs.
		return false;
	}

}
