/*
 * Routes a news reply to showNews, which stops the indicators itself. On a network error only the
 * loading view and the refresh and load-more indicators are stopped, leaving newsItems and page as
 * they were.
 */
package com.soldanix.bbs;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

        class NewsLoadCallback implements NetworkRequester.RequestCallback {
            final NewsListFragment fragment;

            NewsLoadCallback(NewsListFragment f) {
                fragment = f;
            }

            @Override
            public void onSuccess(String resultStr) {
                fragment.showNews(resultStr);
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.stopRefresh();
                fragment.listView.stopLoadMore();
            }
        }
