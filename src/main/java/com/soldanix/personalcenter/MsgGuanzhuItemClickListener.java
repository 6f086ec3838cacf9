/*
 * Routes a tap on a row of MsgGuanzhuFragment's list to a screen chosen by the type in field 0.
 * Type 1 opens a post with field 5 as "tid", and type 2 a blog with field 5 as "blogid". Types 3
 * and 4 open MncgActivity for the user named in field 2, with uid field 4 and field 5 as
 * serverAid. Any other type starts nothing.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.blog.BlogActivity;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.MncgActivity;
import com.soldanix.simulatetrade.util.Utils;

class MsgGuanzhuItemClickListener implements AdapterView.OnItemClickListener {
    final MsgGuanzhuFragment fragment;

    MsgGuanzhuItemClickListener(MsgGuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // Positions are one ahead of items, so position 0 gives -1 and is ignored. The upper bound
        // also drops taps past the last item: with 5 items, position 6 gives index 5 and is
        // rejected.
        int index = arg2 - 1;
        if (index >= 0 && index < fragment.items.size()) {
            String[] item = fragment.items.get(index);
            int key = Utils.parseInt(item[5]);
            int type = Utils.parseInt(item[0]);
            Intent intent = null;
            switch (type) {
                case 1: // 跳转到帖子详情
                    intent = new Intent(fragment.getActivity(),
                            PostContentActivity.class);
                    intent.putExtra("tid", key);
                    break;
                case 2: // 跳转到博客详情
                    intent = new Intent(fragment.getActivity(), BlogActivity.class);
                    intent.putExtra("blogid", key);
                    break;
                case 3: // 跳转到个人交易界面，买入
                    // Cases 3 and 4 build the same intent with the same user fields; only their
                    // case label and comment differ.
                    intent = new Intent(fragment.getActivity(), MncgActivity.class);
                    UserAccount user2 = new UserAccount();
                    user2.nickName = item[2];
                    user2.serverUid = Utils.parseInt(item[4]);
                    user2.serverAid = key;
                    intent.putExtra("user", user2);
                    break;
                case 4: // 跳转到个人交易界面，卖出
                    intent = new Intent(fragment.getActivity(), MncgActivity.class);
                    UserAccount user3 = new UserAccount();
                    user3.nickName = item[2];
                    user3.serverUid = Utils.parseInt(item[4]);
                    user3.serverAid = key;
                    intent.putExtra("user", user3);
                    break;
            }
            // The intent stays null for types outside 1 to 4.
            if (intent != null)
                fragment.startActivity(intent);
        }
    }
}
