/*
 * Drives paging for the user search list: pull-to-refresh does nothing, and load-more repeats the
 * search with the trimmed text currently in the search field, so editing the field between pages
 * changes the query.
 */
package com.soldanix.personalcenter;

import android.widget.EditText;

import com.soldanix.widget.XListView;

class SearchFollowRefreshListener implements XListView.XListViewListener {
    final SearchFollowUserActivity activity;
    final EditText searchText;

    SearchFollowRefreshListener(SearchFollowUserActivity searchFollowUserActivity, EditText editText) {
        this.activity = searchFollowUserActivity;
        this.searchText = editText;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        SearchFollowUserActivity.requestSearch(this.activity, this.searchText.getText().toString().trim());
    }
}
