/*
 * About screen that shows the installed package's version name followed by " Beta". It attaches
 * click listeners to two link labels and to the statement row, and the back key closes it.
 */
package com.soldanix.other;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class AboutActivity extends BaseActivity
{
  private TextView urlText = null;
  private TextView versionText = null;
  private TextView wwwText = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    setHeadTitle("关于");
    this.versionText = ((TextView)findViewById(R.id.tvVersion));
    try
    {
      this.versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " Beta");
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // If the package lookup fails, a fixed version string is shown so the label is not left
      // blank.
      this.versionText.setText("3.2");
      e.printStackTrace();
    }
    this.urlText = ((TextView)findViewById(R.id.url_s));
    this.urlText.setOnClickListener(new UrlClickListener(this));
    this.wwwText = ((TextView)findViewById(R.id.url_www));
    this.wwwText.setOnClickListener(new UrlClickListener(this));
    findViewById(R.id.about_shengming).setOnClickListener(new AboutProtocolListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back calls finish() but still passes the event to the base class, so the default back
    // handling also runs.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      finish();
    return super.onKeyDown(keyCode, event);
  }
}
