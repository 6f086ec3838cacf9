/*
 * Forwards scroll events from SubListTypeActivity's list to loadMoreIfNeeded. It passes the first
 * and last visible positions and the adapter's full count when a touch-scroll starts and when
 * scrolling comes to rest. Fling is ignored.
 */
package com.soldanix.market;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SubListScrollListener implements OnScrollListener {

    final SubListTypeActivity activity;

    SubListScrollListener(SubListTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int firstItem = view.getFirstVisiblePosition();
        int lastItem = view.getLastVisiblePosition();
        // Unlike in the ranking listener, this is the full count and not the last index; with 20
        // rows it passes 20.
        int itemCount = activity.listView.getAdapter().getCount();
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.loadMoreIfNeeded(firstItem, lastItem, itemCount);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                activity.loadMoreIfNeeded(firstItem, lastItem, itemCount);
                break;
            default:
                break;
        }
    }

}
