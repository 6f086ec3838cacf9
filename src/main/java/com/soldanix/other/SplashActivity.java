/*
 * Splash screen that shows a layout, posts SplashInitTask to run after one second, and offers
 * navigateToHome, which opens HomeActivity and finishes the splash.
 */
package com.soldanix.other;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.cf8.live.R;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.application.BaseActivity;

public class SplashActivity extends BaseActivity {
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The runtime check matches the TargetApi annotation, so the translucent status flag is
		// added only on API 19 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new SplashInitTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// Clears the three background drawables before teardown so the views stop referencing
		// those images.
		findViewById(R.id.rel).setBackgroundResource(0);
		findViewById(R.id.iv1).setBackgroundResource(0);
		findViewById(R.id.iv2).setBackgroundResource(0);
		super.onDestroy();
	}


	final void navigateToHome() {
		startActivity(new Intent(this, HomeActivity.class));
		// finish removes the splash from the back stack, so pressing Back on the home screen does
		// not return here.
		finish();
	}
}
