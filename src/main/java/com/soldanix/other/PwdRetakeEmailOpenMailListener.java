/*
 * Click handler for a button in the email dialog; it asks MailUtils for a web login URL matching
 * the activity's email and opens it with a view intent.
 */
package com.soldanix.other;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.MailUtils;

class PwdRetakeEmailOpenMailListener implements View.OnClickListener {
	final PwdRetakeEmailActivity activity;
	final Dialog dialog;
	PwdRetakeEmailOpenMailListener (PwdRetakeEmailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String url = MailUtils.getLoginUrl(activity.email);
		// With no known address a long toast tells the user to check the mailbox themselves, and
		// the dialog and screen stay open.
		if(url==null){
			Toast.makeText(activity, "抱歉!未找到对应的邮箱登录地址，请自己登录邮箱查看邮件！", Toast.LENGTH_LONG).show();
		}else{
			Uri uri = Uri.parse (url);  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			activity.startActivity(intent);
			// The dialog is dismissed before its activity finishes, so its window is not left
			// attached to a finished activity.
			dialog.dismiss();
			activity.finish();
		}
	}
}
