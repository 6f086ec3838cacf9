/*
 * WebView client for SubTableTypeActivity. Page start calls hideProgressBar and records the url,
 * and page finish calls showProgressBar. Returning true from shouldOverrideUrlLoading stops the
 * WebView from loading any link it is asked to follow.
 */
package com.soldanix.market;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubTableWebViewClient extends WebViewClient {

    final SubTableTypeActivity activity;

    SubTableWebViewClient(SubTableTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.hideProgressBar();
        // Set on each page start, so url holds the most recently started page.
        activity.url = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 加载完成
        activity.showProgressBar();
        super.onPageFinished(view, url);
    }
}
