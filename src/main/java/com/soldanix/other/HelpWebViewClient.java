/*
 * Follows page loads in HelpActivity's web view. Each page start stores its URL in the activity's
 * url field. Each finished page gives the web view focus and makes it focusable, including in
 * touch mode.
 */
package com.soldanix.other;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity outer;

    HelpWebViewClient(HelpActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.outer.url = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors only go through the default handling, so the stored url still holds the page that
        // failed.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.outer.webView.requestFocus();
        this.outer.webView.setFocusable(true);
        this.outer.webView.setFocusableInTouchMode(true);
        super.onPageFinished(view, url);
    }
}
