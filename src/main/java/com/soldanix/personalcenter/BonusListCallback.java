/*
 * Feeds one page of bonus records into BonusListFragment; both reply and error hide the loading
 * view and stop the list's refresh and load-more states.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class BonusListCallback implements NetworkRequester.RequestCallback {
    final BonusListFragment fragment;

    BonusListCallback(BonusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String result) {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.stopRefresh();
        this.fragment.listView.stopLoadMore();
        // Records split on "|" and fields on "~"; one-field records, such as the single empty
        // string from an empty reply, are skipped.
        String[] recordStrings = result.split("\\|");
        // Page 0 is a refresh, so old items are cleared and load-more is re-enabled before
        // appending.
        if (this.fragment.page == 0) {
            this.fragment.listView.setPullLoadEnable(true);
            this.fragment.items.clear();
        }
        int i = 0;
        while (i < recordStrings.length) {
            String[] ss = recordStrings[i].split("~");
            if (ss.length > 1) {
                this.fragment.items.add(ss);
            }
            i++;
        }
        this.fragment.page++;
        // page has already advanced here; a reply of, say, 7 records is taken as the last page and
        // turns load-more off.
        if (recordStrings.length < 10) {
            this.fragment.listView.setPullLoadEnable(false);
        }
        this.fragment.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.stopRefresh();
        this.fragment.listView.stopLoadMore();
    }
}
