/*
 * Base Activity that fills a shared title bar through the views head_img, head_tv, head_btn and
 * head_back, so the subclass layout must already hold whichever view a helper touches. Before
 * super.onCreate it applies the light or dark theme from the "theme" preference, and on each
 * resume it restarts itself if that preference has changed. It reports resume and pause to
 * MobclickAgent and routes SSO activity results to the share service. It also owns one lazily
 * created NetworkRequester, which sharing uses and onDestroy cancels.
 */
package com.soldanix.simulatetrade.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ScreenshotUtil;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.ui.ShareHelper;

public class BaseActivity extends Activity implements HeadBar {

	private ImageView headImageView;
	private TextView headTitleView;
	private Button headButton;

	@Override
	public void setHeadImageAttr(int id) {
		headImageView = (ImageView) findViewById(R.id.head_img);
		// The id is a theme attribute, resolved against the current light or dark theme to a
		// drawable resource. getResourceId yields 0 when the theme leaves it undefined, and the
		// array is recycled once read.
		TypedArray typedArray = obtainStyledAttributes(new int[] { id });
		int resId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		headImageView.setImageResource(resId);
		headImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setHeadImage(int id) {
		headImageView = (ImageView) findViewById(R.id.head_img);
		headImageView.setImageResource(id);
		headImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void customImg(View view) {
	}

	@Override
	public void customBtn(View view) {
	}

	@Override
	public void setHeadButtonText(String text) {
		headButton = (Button) findViewById(R.id.head_btn);
		headButton.setText(text);
		headButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setHeadTitle(String title) {
		getHeadTitleView().setText(title);
	}

	/**
	 * Looked up once and cached, so setContentView must have run first; a null lookup here makes
	 * setHeadTitle throw.
	 */
	public TextView getHeadTitleView() {
		if (headTitleView == null)
			headTitleView = (TextView) findViewById(R.id.head_tv);
		return headTitleView;
	}

	@Override
	public Button getHeadButton() {
		// Null until setHeadButtonText has run.
		return headButton;
	}

	@Override
	public void hideBackButton() {
		findViewById(R.id.head_back).setVisibility(View.GONE);
	}

	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets and AND-NOT clears only the translucent-status bit, leaving the other window
			// flags as they were. Nothing changes until setAttributes runs.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * Theme value as applied in onCreate, kept so onResume can compare it with the stored
	 * preference.
	 */
	boolean darkTheme = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		darkTheme = SharedPrefs.getInstance().getSetPrefs().getBoolean("theme", false);
		if (!darkTheme) {
			setTheme(R.style.AppTheme);
		} else {
			setTheme(R.style.AppThemeDark);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so an instance with a stale theme finishes and a new one of
		// the same class starts. The original Intent's extras are not passed on.
		recreateIfThemeChanged();
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	// restarts the activity when the theme setting changed since onCreate
	public void recreateIfThemeChanged() {
		boolean newTheme = SharedPrefs.getInstance().getSetPrefs().getBoolean("theme", false);
		if (newTheme != darkTheme) {
			finish();
			startActivity(new Intent(this, getClass()));
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public ShareHelper shareScreen(String title, boolean shareScreenshot) {
		Bitmap bm = null;
		if (shareScreenshot) {
			// Without a screenshot, a null bitmap goes to ShareHelper.share, and this method
			// returns whatever share returns.
			bm = ScreenshotUtil.capture(this);
		}
		return shareBitmap(title, bm);
	}

	private ShareHelper shareBitmap(String title, Bitmap bitmap) {
		return new ShareHelper(this, shareService, getLoadingHelper()).share(bitmap, title);
	}

	private UMSocialService shareService;

	public BaseActivity() {
		shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes with no SSO handler reach only super; a matching handler receives the full
		// result.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
	
	private NetworkRequester loadingHelper;
	
	public NetworkRequester getLoadingHelper() {
		if (loadingHelper == null) {
			loadingHelper = new NetworkRequester(this);
		}
		return loadingHelper;
	}

	@Override
	protected void onDestroy() {
		// getLoadingHelper creates a requester if none existed, so cancle always has a target.
		getLoadingHelper().cancle();
		super.onDestroy();
	}

}
