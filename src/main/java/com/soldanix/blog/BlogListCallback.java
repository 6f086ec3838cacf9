/*
 * Routes blog-list request results back to BlogListFragment: success goes to handleBlogList, and
 * failure only stops the pull indicators and hides the loading view.
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.ui.NetworkRequester;

class BlogListCallback implements NetworkRequester.RequestCallback {
   final BlogListFragment fragment;

   BlogListCallback(BlogListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(com.android.volley.VolleyError error) {
      // page is not advanced, so the next pull retries the same page.
      this.fragment.listView.stopRefresh();
      this.fragment.listView.stopLoadMore();
      this.fragment.loadingView.setVisibility(View.GONE);
   }

   @Override
   public void onSuccess(String response) {
      this.fragment.handleBlogList(response);
   }
}
