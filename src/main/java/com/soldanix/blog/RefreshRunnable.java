/*
 * Resets the fragment to page 1 and reloads, so handleBlogList replaces the list instead of adding
 * to it.
 */
package com.soldanix.blog;

class RefreshRunnable implements Runnable {
   final BlogListFragment.PullListener listener;

   RefreshRunnable(BlogListFragment.PullListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.fragment.page = 1;
      this.listener.fragment.loadBlogs();
   }
}
