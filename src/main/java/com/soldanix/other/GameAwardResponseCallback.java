/*
 * Handles the reply to GameAwardFragment.loadAwards. Success and error both hide the loading view,
 * end the load-more state and turn further loading off, so the list is fetched once. Only a
 * non-empty successful reply is parsed into the fragment's rows and redrawn.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class GameAwardResponseCallback implements NetworkRequester.RequestCallback {
        final GameAwardFragment fragment;

        GameAwardResponseCallback(GameAwardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String info) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.stopLoadMore();
            fragment.listView.setPullLoadEnable(false);
            if (!TextUtils.isEmpty(info)) {
                fragment.parseRows(info);
                fragment.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(VolleyError error) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.stopLoadMore();
            fragment.listView.setPullLoadEnable(false);
        }
    }
