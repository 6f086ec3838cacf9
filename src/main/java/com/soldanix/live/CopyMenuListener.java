/*
 * Handles the button chosen in the copy dialog for a long-pressed opinion: choice 0 copies that
 * opinion's code text to the clipboard and shows a toast, and any other choice does nothing.
 */
package com.soldanix.live;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.soldanix.simulatetrade.util.ToastUtils;

class CopyMenuListener implements DialogInterface.OnClickListener {
	
	final OpinionItemLongClickListener parent;
	final int position;
	
	CopyMenuListener(OpinionItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ClipboardManager cm = (ClipboardManager) parent.fragment
					.getActivity().getSystemService(
							Context.CLIPBOARD_SERVICE);
			// List positions run one ahead of opinions indices because row 0 is skipped by the
			// long-click check, so position - 1 picks the pressed opinion.
			cm.setText(parent.fragment.opinions.get(position - 1).code);
			ToastUtils.showShortToast(parent.fragment.getActivity(), "复制成功");
			break;
		default:
			break;
		}
	}
}
