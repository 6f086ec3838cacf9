/*
 * Turns the chat-list reply for ChatListFragment into Reply objects. The body is split on "<|>":
 * field 0 is the status flag, field 2 is the page count, and every field from index 5 on holds
 * records separated by "<~>" whose columns are split on "<^>". On flag "1", page 1 clears messages
 * and re-enables load-more, the last page disables it, and page advances. Any other flag shows
 * field 1 as a toast.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.model.Reply;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class ChatListResponseCallback implements NetworkRequester.RequestCallback {
    final ChatListFragment fragment;

    ChatListResponseCallback(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        if (!TextUtils.isEmpty(data)) {
            String[] dn = data.split("<\\|>");
            String flag = dn[0];
            if (flag.equals("1")) {
                if (fragment.page == 1) {
                    fragment.listView.setPullLoadEnable(true);
                    fragment.messages.clear();
                }
                if (fragment.page == Utils.parseInt(dn[2])) {
                    fragment.listView.setPullLoadEnable(false);
                }

                for (int i = 5; i < dn.length; i++) {
                    String[] temp = dn[i].split("<~>");
                    for (int j = 0; j < temp.length; j++) {
                        String[] info = temp[j].split("<\\^>");
                        // Records with fewer than 11 columns are skipped, since columns 0 through
                        // 10 are all read below.
                        if (info.length >= 11) {

                            Reply post = new Reply();
                            post.id = Utils.parseInt(info[0]);
                            post.postId = Utils.parseInt(info[1]);
                            post.content = info[4];
                            post.name = info[2];
                            post.txUrl = info[3];
                            post.likeCount = Utils.parseInt(info[5]);
                            post.replyCount = Utils.parseInt(info[6]);
                            post.time = info[7];


                            // Columns 8 and 9 carry the name and content of the message being
                            // replied to.
                            post.replyToName = info[8];
                            post.replyToContent = info[9];

                            post.uid = Utils.parseInt(info[10]);

                            fragment.messages.add(post);
                        }
                    }
                }

                fragment.page++;
                // The adapter is notified only on success; the failure branch only shows the
                // toast.
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(fragment.getActivity(), dn[1]);
            }
        }

    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

}
