package com.soldanix.other;

import android.os.AsyncTask;

class RegisterPhoneCountdownTask extends AsyncTask<String, String, String> {
	final RegisterPhoneSendListener listener;
	RegisterPhoneCountdownTask (RegisterPhoneSendListener listener) {
		this.listener = listener;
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
		// The verify callback sets this field to 1, which ends the wait on the next tick.
		listener.activity.countdownSeconds = 120;
		// Publishes 119 down to 0; an interrupt is swallowed and the loop carries on.
		while (listener.activity.countdownSeconds > 0) {
			try {
				listener.activity.countdownSeconds--;
				publishProgress(listener.activity.countdownSeconds + "");
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void updateCountdownText (String... values) {
		// Reads the field, not values. 1 to 120 shows the seconds left; anything else re-enables
		// the button.
		if (listener.activity.countdownSeconds <= 120 && listener.activity.countdownSeconds > 0) {
			listener.activity.registerButton.setText(listener.activity.countdownSeconds + "秒后重新发送");
		} else {
			listener.activity.registerButton.setClickable(true);
			listener.activity.registerButton.setText("获取密码");
		}
		super.onProgressUpdate(values);
	}
	
	protected void finishCountdown (String result) {
		super.onPostExecute(result);
	}
}
