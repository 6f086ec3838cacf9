/*
 * Moves the news page back by decrementing the static newsId, rebuilding the URL from listId and
 * ids[newsId], and loading it. When newsId is already 0 it shows a toast.
 */
package com.soldanix.market;

import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.application.ApiUrls;

class PrevPageClickListener implements View.OnClickListener {
    final NewsShowActivity activity;

    PrevPageClickListener(NewsShowActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // For example, newsId 1 becomes 0; a tap when newsId is 0 only shows the toast.
        if(NewsShowActivity.newsId > 0)
        {
            com.soldanix.market.NewsShowActivity newsshowactivity = activity;
            NewsShowActivity.newsId = newsshowactivity.newsId - 1;
            activity.url = String.format(ApiUrls.SOFTNEWS_SHOW_URL,
                NewsShowActivity.listId, NewsShowActivity.ids[NewsShowActivity.newsId]
            );
            activity.webView.loadUrl(activity.url);
        } else
        {
            Toast.makeText(activity, "\u524d\u9762\u6ca1\u6709\u4e86", Toast.LENGTH_SHORT).show();
        }
    }
}
