/*
 * Handles the menu built by CopyLongClickListener, copying the held TextView's text to the
 * clipboard and confirming with a toast.
 */
package com.soldanix.blog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.soldanix.simulatetrade.util.ToastUtils;

class CopyDialogListener implements DialogInterface.OnClickListener{

	final CopyLongClickListener holder;
	
	CopyDialogListener(CopyLongClickListener holder){
		this.holder=holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is 复制 (copy); item 1, 取消 (cancel), does nothing beyond the dialog closing.
		if (which == 0) {
			ClipboardManager clip = (ClipboardManager) holder.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(holder.textView.getText().toString());
			ToastUtils.showShortToast(holder.activity, "复制成功");
		}
	}
}
