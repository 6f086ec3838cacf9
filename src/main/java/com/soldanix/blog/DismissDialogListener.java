/*
 * Click handler that closes the dialog passed to its constructor; it is created together with a
 * BlogActivity reference.
 */
package com.soldanix.blog;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final BlogActivity activity;
	final Dialog dialog;
	
	DismissDialogListener(BlogActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
