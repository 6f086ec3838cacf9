/*
 * Runnable that calls loadBlogs on the owning pull listener's fragment when run.
 */
package com.soldanix.blog;

class ReloadRunnable implements Runnable {
	final BlogListFragment.PullListener owner;

	ReloadRunnable(BlogListFragment.PullListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.loadBlogs();
	}
}
