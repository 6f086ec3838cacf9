/*
 * Applies the server's answer to a like request for one post in the adapter and redraws the list.
 */
package com.soldanix.bbs;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class LikeResultCallback implements NetworkRequester.RequestCallback {
    final PostListAdapter adapter;
    final int position;

    LikeResultCallback(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            String[] params = response.split("<\\|>");
            if (params[0].equals("1")) {
                // On success, field 3 is the server's like flag and replaces the value toggleLike
                // set; the like count stays as toggleLike changed it.
                adapter.items.get(position).isLike = params[3].equals("1");
            } else {
                ToastUtils.showShortToast(adapter.context, params[1]);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A network error does nothing, so the like state set by toggleLike stays shown.
     */
    @Override
    public void onError(VolleyError error) {

    }
}
