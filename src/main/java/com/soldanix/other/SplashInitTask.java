/*
 * Runs startup work for the splash screen: calls isDemoMode and initialize on StartupHelper with
 * the application context, then moves on to the home screen.
 */
package com.soldanix.other;

import com.soldanix.data.StartupHelper;

class SplashInitTask implements Runnable {

	final SplashActivity splashActivity;

	SplashInitTask(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void run() {
		StartupHelper.isDemoMode(this.splashActivity.getApplicationContext());
		StartupHelper.initialize(this.splashActivity.getApplicationContext());
		this.splashActivity.navigateToHome();
	}

}
