/*
 * Requests the soft keyboard for ChangeQianmingActivity's signature input. As a TimerTask, it runs
 * on the timer's thread after whatever delay it was scheduled with.
 */
package com.soldanix.personalcenter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final ChangeQianmingActivity activity;

	ShowKeyboardTask(ChangeQianmingActivity changeQianmingActivity) {
		activity = changeQianmingActivity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.qianmingEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for the keyboard without the forced or implicit flags.
		inputManager.showSoftInput(activity.qianmingEdit, 0);
	}
}
