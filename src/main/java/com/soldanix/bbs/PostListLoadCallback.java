/*
 * Applies one page of the post-list response to the activity. It hides the loading indicators and
 * clears everything on a first-page load. It then updates whether more pages can be loaded, adds
 * pinned posts to the header and appends regular posts through the adapter. Finally it shows the
 * empty-state text whenever the adapter holds no posts.
 */
package com.soldanix.bbs;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class PostListLoadCallback implements NetworkRequester.RequestCallback {
    final PostListActivity activity;

    PostListLoadCallback(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Loading, refresh and load-more are ended before the body is checked, so they stop on
        // every reply.
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        if (!TextUtils.isEmpty(response)) {
            String[] params = response.split("<\\|>");
            // On success, field 2 says whether more pages exist, field 5 holds the pinned posts
            // and field 6 the regular posts. On failure, field 1 is the message.
            if (params[0].equals("1")) {
                // 分页号如果为0，表示刷新
                if (activity.lastId == 0) {
                    // lastId 0 means the first page was requested, so old rows, pinned views and
                    // pinned records are dropped before the new ones are added, and loading more
                    // is re-enabled.
                    activity.listView.setPullLoadEnable(true);
                    activity.headerLayout.removeAllViews(); // 清空置顶列表
                    activity.postList.clear();  // 清空置顶贴子
                    activity.adapter.clearItems();
                }

                // 最后一页
                if (Utils.parseInt(params[2]) == 0) {
                    // A 0 in field 2 turns off loading more pages until the next first-page load
                    // enables it again.
                    activity.listView.setPullLoadEnable(false);
                }

                // 分离出置顶贴
                String[] tops = params[5].split("<~>");
                // Starts at 1, so the text before the first "<~>" is skipped. A pinned entry needs
                // at least two fields to be added.
                for (int i = 1; i < tops.length; i++) {
                    String[] top = tops[i].split("<\\^>");
                    if (top.length > 1) {
                        activity.postList.add(top);
                        activity.addTopPost(top);
                    }
                }

                activity.adapter.parseItems(params[6]);
            } else {
                ToastUtils.showShortToast(activity, params[1]);
            }

            activity.adapter.notifyDataSetChanged();
            if (activity.adapter.getCount() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                activity.emptyText.setVisibility(View.GONE);
            }

        } else {
            // An empty body leaves the list as it was and only updates the empty-state text.
            if (activity.adapter.getCount() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                activity.emptyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Errors keep the current rows and empty-state text.
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
