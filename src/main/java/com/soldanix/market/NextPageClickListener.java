/*
 * Moves the news page forward by incrementing the static newsId and building the URL from listId
 * and ids[newsId]. It stores the URL in activity.url and loads it into the WebView. On the last
 * entry it shows a toast instead.
 */
package com.soldanix.market;

import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.application.ApiUrls;

class NextPageClickListener implements View.OnClickListener {
    final NewsShowActivity activity;

    NextPageClickListener(NewsShowActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Keeps newsId + 1 a valid index: with five ids, newsId 3 becomes 4, and at 4 the toast
        // shows.
        if(NewsShowActivity.newsId < NewsShowActivity.ids.length - 1)
        {
            com.soldanix.market.NewsShowActivity newsshowactivity = activity;
            NewsShowActivity.newsId = newsshowactivity.newsId + 1;
            activity.url = String.format(ApiUrls.SOFTNEWS_SHOW_URL,
                NewsShowActivity.listId, NewsShowActivity.ids[NewsShowActivity.newsId]
            );
            activity.webView.loadUrl(activity.url);
        } else
        {
            Toast.makeText(activity, "\u540e\u9762\u6ca1\u6709\u4e86", Toast.LENGTH_SHORT).show();
        }
    }
}
