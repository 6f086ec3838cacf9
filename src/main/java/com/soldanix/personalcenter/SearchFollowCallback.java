/*
 * Appends one page of user-search results to SearchFollowUserActivity. The "<|>"-separated reply
 * carries the status in field 0, a page number compared with pageIndex in field 2 and the user
 * entries in field 5; a non-"1" status shows field 1 as a toast.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class SearchFollowCallback implements NetworkRequester.RequestCallback {
    final SearchFollowUserActivity activity;

    SearchFollowCallback(SearchFollowUserActivity searchFollowUserActivity) {
        this.activity = searchFollowUserActivity;
    }

    @Override
    public void onSuccess(String result) {
        // Stopped first so the list leaves its loading state whatever the reply holds.
        this.activity.listView.stopLoadMore();
        if (!TextUtils.isEmpty(result)) {
            String[] ss = result.split("<\\|>");
            if (ss[0].equals("1")) {
                // Page 1 is a new search: old users are cleared and load-more is enabled again.
                if (this.activity.pageIndex == 1) {
                    this.activity.users.clear();
                    this.activity.listView.setPullLoadEnable(true);
                }
                // Reaching the page number in ss[2], for example page 3 of 3, disables load-more;
                // this runs before entries are added.
                if (this.activity.pageIndex == Utils.parseInt(ss[2])) {
                    this.activity.listView.setPullLoadEnable(false);
                }
                // With no entries field the list is redrawn but pageIndex stays, so the next load
                // asks for the same page.
                if (ss.length < 6) {
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                // Entries are "<^>"-separated, each as photo<~>name<~>uid. Entries with fewer than
                // three fields are skipped.
                for (String f : ss[5].split("<\\^>")) {
                    String[] fs = f.split("<~>");
                    if (fs.length >= 3) {
                        UserAccount user = new UserAccount();
                        user.photoUrl = fs[0];
                        user.nickName = fs[1];
                        user.serverUid = Utils.parseInt(fs[2]);
                        this.activity.users.add(user);
                    }
                }
                // Advanced only after entries were parsed, so pageIndex names the next page to
                // request.
                this.activity.pageIndex++;
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            ToastUtils.showShortToast(this.activity, ss[1]);
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.listView.stopLoadMore();
    }
}
