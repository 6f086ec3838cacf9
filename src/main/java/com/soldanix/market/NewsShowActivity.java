/*
 * Displays one news article in a WebView, loaded from a URL built from a list id and an entry of
 * an id array picked by index. Image links open ImageActivity and other links load in place. A
 * progress view is shown when a page starts and hidden when it finishes, and the back key walks
 * the WebView history before closing. The list id, the index and the array are static, so they
 * outlive each activity instance and every instance shares them.
 */
package com.soldanix.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.live.ImageActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;

public class NewsShowActivity extends BaseActivity {
    WebView webView = null;
    String url = "";
    View progressBar;
    static int listId = 0;
    static int newsId = 0;
    static int[] ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listId = bundle.getInt("listid");
            ids = bundle.getIntArray("ids");
            // id is an index into ids, not an article id: with ids {101, 102} and id 1, article
            // 102 is requested.
            newsId = bundle.getInt("id");
            // The URL is built only when the index falls inside ids; otherwise url stays empty.
            if (ids.length > newsId)
                url = String.format(ApiUrls.SOFTNEWS_SHOW_URL, listId, ids[newsId]);
        }
        setContentView(R.layout.web_ggzl);
        ImageView next = (ImageView) findViewById(R.id.news_next);
        ImageView pre = (ImageView) findViewById(R.id.news_pre);
        progressBar = findViewById(R.id.show_request_progress_bar);
        // The progress view starts hidden; onPageStarted shows it.
        hideLoading();
        System.out.println(url);
        webView = (WebView) findViewById(R.id.webview);
        // Caching is off, so every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFocusable(false);
        webView.setWebViewClient(new NewsWebViewClient());
        // GBK decodes pages that declare no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        System.out.println("reurl:" + url);
        webView.loadUrl(url);
        ((CheckBox) findViewById(R.id.cbTextSize)).setOnCheckedChangeListener(
                new TextSizeCheckListener(this)
        );

        pre.setOnClickListener(new PrevPageClickListener(this));

        next.setOnClickListener(new NextPageClickListener(this));

        ((TextView) findViewById(R.id.news_tvShare)).setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void showLoading() {
        // Both loading helpers go through runOnUiThread, which runs the task at once when already
        // on the UI thread and posts it otherwise.
        runOnUiThread(new ShowProgressRunnable(this));
    }
    class NewsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only these six exact-case suffixes count as images; a link ending in .Jpg loads in
            // the WebView.
            if (url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".png") || url.endsWith(".PNG") || url.endsWith(".jpeg") || url.endsWith(".JPEG")) {
                Intent intent = new Intent(NewsShowActivity.this, ImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView the app has handled the URL, which is why non-image
            // links are loaded explicitly above.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading();
            // Tracks the page actually shown, so url changes as the user follows links.
            NewsShowActivity.this.url = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
            super.onPageFinished(view, url);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history and finishes the activity once there is none.
        // Other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    private void hideLoading() {
        runOnUiThread(new HideProgressRunnable(this));
    }

}
