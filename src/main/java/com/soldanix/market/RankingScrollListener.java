/*
 * Loads the next page of the ranking list when the user reaches its end. This happens when a
 * touch-scroll starts and when scrolling comes to rest. It requires the last visible row to be the
 * last adapter row, the footer to be hidden, and offset not to exceed flags. It then shows the
 * footer, advances offset by one and requests the next page. Fling is ignored.
 */
package com.soldanix.market;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class RankingScrollListener implements OnScrollListener {

    final Rankinglist activity;

    RankingScrollListener(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItem = view.getLastVisiblePosition();
        // itemCount is the last index, the count minus 1, so it matches getLastVisiblePosition;
        // with 20 rows the check is lastItem == 19.
        int itemCount = activity.listView.getAdapter().getCount() - 1;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (activity.params.getOffset() <= activity.params.getFlags()) {
                    // The footer-visible check blocks a second request until RankingHandler hides
                    // the footer again after parsing.
                    if (lastItem == itemCount && activity.footerView.getVisibility() != View.VISIBLE) {

                        activity.footerView.setPadding(activity.padding.left, activity.padding.top,
                                activity.padding.right, activity.padding.bottom);
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.params.setOffset((activity.params.getOffset() + 1));

                        activity.requestData();
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (activity.params.getOffset() <= activity.params.getFlags()) {
                    if (lastItem == itemCount && activity.footerView.getVisibility() != View.VISIBLE) {

                        activity.footerView.setPadding(activity.padding.left, activity.padding.top,
                                activity.padding.right, activity.padding.bottom);
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.params.setOffset((activity.params.getOffset() + 1));

                        activity.requestData();
                    }
                }
                break;

            default:
                break;
        }
    }

}
