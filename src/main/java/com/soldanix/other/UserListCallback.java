/*
 * Fills RunningGameFragment's ranking list one page at a time through its page counter. Page 1
 * also fills the game header and the user's own entry. Every non-empty reply appends its
 * comma-separated rows and advances page. Both outcomes stop the loading view and the refresh
 * indicator.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class UserListCallback implements NetworkRequester.RequestCallback {
    final RunningGameFragment outer;

    UserListCallback(RunningGameFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String text) {
        // One counter serves whichever of the two row loops runs.
        int i = 0;
        this.outer.loadingView.setVisibility(View.GONE);
        this.outer.listView.stopRefresh();
        if (!TextUtils.isEmpty(text)) {
            String[] userinfos;
            if (this.outer.page == 1) {
                // first page: game info | own ranking | user list
                this.outer.items.clear();
                this.outer.listView.setPullLoadEnable(true);
                // The pipe is escaped because split takes a regex.
                String[] res = text.split("\\|");
                // Field 0 is the game name. Fields 1 and 2 fill the time line together with the
                // participant count.
                String[] ginfo = res[0].split(",");
                this.outer.gameNameView.setText(ginfo[0]);
                this.outer.timeView.setText(ginfo[1] + "（有" + ginfo[2] + "人参赛），进行中");
                String[] uinfo = res[1].split(",");
                // A user section with at most one field, or a rank of 0 or less, hides the
                // personal block. For example, "a.png,bob,0,..." hides it.
                if (uinfo.length <= 1 || Utils.parseInt(uinfo[2]) <= 0) {
                    this.outer.contentLayout.setVisibility(View.GONE);
                } else {
                    this.outer.userNameView.setText(uinfo[1]);
                    this.outer.rankView.setText(uinfo[2]);
                    this.outer.profitRateView.setText(uinfo[3]);
                    this.outer.tradeCountView.setText(uinfo[4]);
                    // Field 0 is the avatar URL, loaded with the default image options.
                    ImageLoader.getInstance().displayImage(uinfo[0], this.outer.avatar, ImageOptions.getDefaultOptions());
                }
                // Users are separated by ";" and their fields by ",".
                userinfos = res[2].split(";");
                int length = userinfos.length;
                while (i < length) {
                    String[] user = userinfos[i].split(",");
                    // Rows need at least two fields because UserItemClickListener reads row[1].
                    if (user.length >= 2) {
                        this.outer.items.add(user);
                    }
                    i++;
                }
                this.outer.page = this.outer.page + 1;
            } else {
                // Later pages carry only the user list, without the header sections.
                userinfos = text.split(";");
                int length = userinfos.length;
                while (i < length) {
                    String[] user = userinfos[i].split(",");
                    if (user.length >= 2) {
                        this.outer.items.add(user);
                    }
                    i++;
                }
                this.outer.page = this.outer.page + 1;
            }
            // Runs after either branch so the adapter picks up the appended rows.
            this.outer.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // page is not advanced on error, so the next load asks for the same page again.
        this.outer.listView.stopRefresh();
        this.outer.loadingView.setVisibility(View.GONE);
    }
}
