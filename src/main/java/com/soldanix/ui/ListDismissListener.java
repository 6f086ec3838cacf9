/*
 * Click handler that dismisses the ListDialog's dialog without reporting any selection.
 */
package com.soldanix.ui;

import android.view.View;

class ListDismissListener implements View.OnClickListener {
    final ListDialog listDialog;

    ListDismissListener(ListDialog listDialog) {
    	super();
        this.listDialog = listDialog;
    }

    @Override
	public void onClick(View v) {
        listDialog.dialog.dismiss();
    }
}
