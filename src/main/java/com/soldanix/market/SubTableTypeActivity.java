/*
 * Activity that shows a web page for a stock code inside a WebView, building the URL from the
 * ApiUrls.SOFTNEWS_GSZL_URL template. The code comes from the launch extras at first. While the
 * activity is alive, a "QM_NEWS2.NOTIFY" broadcast replaces the code with the current
 * QuoteSettings code and rebuilds the view. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b.c.stock.QuoteSettings;
import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;

/**
 * webview加载
 */
public class SubTableTypeActivity extends Activity{

	private WebView webView = null;
	/**
	 * Six-digit stock code substituted into the URL template; it may become null when the extras
	 * hold no "code" entry.
	 */
	private String code = "";
	/**
	 * Not reset between initWebView calls, so an empty code keeps the previously built URL.
	 */
	String url="";
	View progressBar;
	/**
     * 数据广播接受
     */
    protected NotifyReceiver receiver = new NotifyReceiver();
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With no extras at all, code stays "" and no page is loaded.
		Bundle b = getIntent().getExtras();
		if( b != null ){
			code = b.getString("code");
		}
		
		initWebView();
		
		//注册广播
		registerNotifyReceiver();
	}
	
	/**
	 * Runs again on every notify broadcast, re-inflating the layout and configuring a fresh
	 * WebView each time.
	 */
	private void initWebView(){
		setContentView(R.layout.webview);
		findViewById(R.id.head).setVisibility(View.GONE);
		progressBar = findViewById(R.id.show_request_progress_bar);
		
		showProgressBar();
		
		// A null or blank code skips URL building, e.g. a code of " " leaves url unchanged.
		if(code!=null&&code.trim().length()>0)
			url=String.format(ApiUrls.SOFTNEWS_GSZL_URL, code);
		
		if(url.trim().length()>0){
			webView =  (WebView) findViewById(R.id.webview);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setFocusable(false);
			webView.setBackgroundColor(Color.BLACK);
			webView.setWebViewClient( new SubTableWebViewClient(this));
			// The page text is decoded as GBK unless the response declares another charset.
			webView.getSettings().setDefaultTextEncodingName("GBK");
			System.out.println("reurl:"+url);
			webView.loadUrl( url );		
		}
	}
	
	final void hideProgressBar(){
		runOnUiThread(new SubTableShowRunnable(this));
	}
	
	final void showProgressBar(){
		runOnUiThread(new SubTableHideRunnable(this));
	}
	
	
	/**
	 * Recreates the receiver if the field was cleared, and listens only for the "QM_NEWS2.NOTIFY"
	 * action.
	 */
	private void registerNotifyReceiver() {
        if (receiver == null) {
            receiver = new NotifyReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("QM_NEWS2.NOTIFY");

        registerReceiver(receiver, filter);
    }

	/**
	 * A receiver that was never registered would make unregisterReceiver throw, so this relies on
	 * onCreate having registered it.
	 */
	private void unregisterNotifyReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
	
	@Override
	protected void onDestroy() {
		unregisterNotifyReceiver();
		super.onDestroy();
	}
	
	/**
     * 更换股票后刷新界面
     */
    protected class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
        	 QuoteSettings.getInstance();
        	 // The shared current code is reduced and padded to six digits, e.g. 1000001 becomes
        	 // "000001", before the page is reloaded.
        	 code = String.format("%06d", QuoteSettings.currentCode % 1000000);

        	 initWebView(); //webview刷新
        	 
        }
    }
}
