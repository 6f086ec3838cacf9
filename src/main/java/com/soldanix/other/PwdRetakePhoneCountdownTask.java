/*
 * Drives the resend countdown on the phone recovery screen: the worker thread posts one progress
 * update per second, and the main thread decrements the activity's countdown and relabels
 * nextButton until it reaches zero.
 */
package com.soldanix.other;

import android.os.AsyncTask;

class PwdRetakePhoneCountdownTask extends AsyncTask<String, String, String> {
	final PwdRetakePhoneSendListener listener;
	PwdRetakePhoneCountdownTask (PwdRetakePhoneSendListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		// Set on the main thread before the worker starts, so the loop always begins from 120.
		listener.activity.countdown = 120;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return runCountdown (params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		finishCountdown (result);
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		updateCountdownText (values);
	}
	
	// Counts down from 120, one step per second
	protected String runCountdown (String... params) {
		while (listener.activity.countdown > 0) {
			try {
				// The posted string is not read by updateCountdownText, which uses the field; the
				// verify callback setting countdown to 1 makes the next update reach 0 and end the
				// loop.
				publishProgress(listener.activity.countdown - 1 + "");
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void updateCountdownText (String... values) {
		// Decremented here on the main thread, where the other writers of the field run.
		listener.activity.countdown--;
		// Example: at 5 the decrement gives 4 and the label shows "4秒后重新发送"; at 0 the button
		// becomes clickable and reads "发送密码".
		if (listener.activity.countdown <= 120 && listener.activity.countdown > 0) {
			listener.activity.nextButton.setText(listener.activity.countdown + "秒后重新发送");
		} else {
			listener.activity.nextButton.setClickable(true);
			listener.activity.nextButton.setText("发送密码");
		}
		super.onProgressUpdate(values);
	}
	
	protected void finishCountdown (String result) {
		super.onPostExecute(result);
	}
}
