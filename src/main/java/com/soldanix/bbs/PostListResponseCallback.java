/*
 * Applies a hot-post response to HotPostFragment. The loading view and both list indicators are
 * stopped first. A "1" status then refills the pinned top posts on page 0 and hands field 6 to the
 * adapter.
 */
package com.soldanix.bbs;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class PostListResponseCallback
		implements NetworkRequester.RequestCallback {
	final HotPostFragment owner;

	PostListResponseCallback(HotPostFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String data) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopLoadMore();
		this.owner.listView.stopRefresh();
		if (!TextUtils.isEmpty(data)) {
			String[] result = data.split("<\\|>");
			if (result[0].equals("1")) {
				// Page 0 starts over: list rows, top-post views and topPosts are cleared, and
				// load-more is re-enabled before field 3 can disable it.
				if (this.owner.page == 0) {
					this.owner.adapter.clearItems();
					this.owner.topLayout.removeAllViews();
					this.owner.topPosts.clear();
					this.owner.listView.setPullLoadEnable(true);
					if (!TextUtils.isEmpty(result[5])) {
						String[] posts = result[5].split("<~>");
						Utils.parseInt(posts[0]);
						// The loop starts at 1, so the segment before the first "<~>" is never
						// shown as a top post.
						for (int i = 1; i < posts.length; i++) {
							String[] post = posts[i].split("<\\^>");
							if (post.length > 0) {
								this.owner.topPosts.add(post);
								this.owner.addTopPost(post);
							}
						}
					}
				}
				if (Utils.parseInt(result[3]) == 0) {
					this.owner.listView.setPullLoadEnable(false);
				}
				this.owner.adapter.parseItems(result[6]);
				this.owner.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(this.owner.getHostActivity(), result[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		this.owner.loadingView.setVisibility(View.GONE);
		this.owner.listView.stopLoadMore();
		this.owner.listView.stopRefresh();
	}
}
