/*
 * Click handler for one row of a ListDialog: it reports its fixed position to the selection
 * listener when one was given, and dismisses the dialog either way.
 */
package com.soldanix.ui;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final int position;
    final ListDialog listDialog;
    final com.soldanix.ui.ListDialog.OnSelectListener listener;

    ListItemClickListener(ListDialog listDialog, com.soldanix.ui.ListDialog.OnSelectListener onSelectListener, int position) {
    	super();
        this.listDialog = listDialog;
        listener = onSelectListener;
        this.position = position;
    }

    @Override
	public void onClick(View v) {
        if (listener != null) {
            listener.onSelect(position);
        }
        listDialog.dialog.dismiss();
    }
}
