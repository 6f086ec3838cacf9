/*
 * Renders the user home page from the server reply. Both outcomes hide the loading view and stop
 * pull-to-refresh. A non-empty body split on "<|>" with status "1" goes whole to the activity's
 * section renderers, followed by header click binding; any other status toasts field 1.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

/**
 * 用户主页数据加载回调
 */
class UserHomeLoadCallback implements NetworkRequester.RequestCallback {

    final UserHomeActivity activity;
    UserHomeLoadCallback(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String res) {

        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();

        if (!TextUtils.isEmpty(res)) {
            String[] resArr = res.split("<\\|>");
            // Every renderer receives the same whole array. Header clicks are bound only after all
            // of them run, so each successful refresh binds them again.
            if (resArr[0].equals("1")) {

                // 显示主页基本信息
                activity.showProfile(resArr);

                // 显示是否是直播间用户
                activity.showLiveRoom(resArr);

                // 显示模拟成绩
                activity.showStats(resArr);

                // 显示帖子信息
                activity.showPosts(resArr);

                // 显示博客信息
                activity.showBlogs(resArr);

                // 显示评论信息
                activity.showReplies(resArr);

                // 主页部分信息点击
                activity.bindHeaderClicks();

            } else {
                ToastUtils.showShortToast(activity, resArr[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
    }
}
