/*
 * Connects the chat list's pull gestures to ChatListFragment: refresh resets page to 1 before
 * loading, and load-more loads the page the callback already advanced to.
 */
package com.soldanix.personalcenter;

import com.soldanix.widget.XListView;

class ChatListRefreshListener implements XListView.XListViewListener {
    final ChatListFragment fragment;

    ChatListRefreshListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadMessages();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMessages();
    }

}
