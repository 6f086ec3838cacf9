/*
 * Timer task that toggles the soft keyboard through the input method service on behalf of the user
 * search activity; it runs on the timer's thread, not the UI thread.
 */
package com.soldanix.simulatetrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final SearchUserActivity activity;

	ShowKeyboardTask(SearchUserActivity searchUserActivity) {
		this.activity = searchUserActivity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
