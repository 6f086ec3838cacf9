/*
 * Web help screen that chooses a URL from the "urlid" extra. It loads the page in a WebView with
 * JavaScript on, caching off and GBK as the default text encoding. Back presses walk the page
 * history before the screen closes.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class HelpActivity extends BaseActivity
{
  private String title;
  String url = "";
  WebView webView = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    Bundle extras = getIntent().getExtras();
    String urlId;
    if (extras != null)
    {
      urlId = extras.getString("urlid");
      this.title = extras.getString("title");
    }
    else
    {
      // Without extras the id becomes "all", the help index, and title stays null, so the default
      // header is used.
      urlId = "all";
    }
    if (this.title != null)
      setHeadTitle(this.title);
    else
      setHeadTitle("帮助");
    this.webView = ((WebView)findViewById(R.id.webview));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setFocusable(false);
    // known ids map to help pages, anything else is used as the URL itself
    if (urlId.equals("rate"))
      this.url = "http://s.stockapp.example/android/lx_rate.html";
    else if (urlId.equals("buy"))
      this.url = "http://s.stockapp.example/android/bz/gn_2.html";
    else if (urlId.equals("sell"))
      this.url = "http://s.stockapp.example/android/bz/gn_2.html";
    else if (urlId.equals("all"))
      this.url = "http://s.stockapp.example/android/bz/";
    else
      this.url = urlId;
    // The client is set before loadUrl so the first page load already goes through
    // HelpWebViewClient.
    this.webView.setWebViewClient(new HelpWebViewClient(this));
    this.webView.getSettings().setDefaultTextEncodingName("GBK");
    this.webView.loadUrl(this.url);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // Back steps through the WebView history while there is any. On the first page it finishes the
    // activity and returns false, reporting the key as not consumed.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
      handled = true;
    }
    else
    {
      if (keyCode == KeyEvent.KEYCODE_BACK)
        finish();
      handled = false;
    }
    return handled;
  }
}
