/*
 * Acts on a tapped row of NotificationListFragment according to the type in column 0, with the
 * details in column 3 split on "<^>". Type 1 opens HelpActivity with a title and urlid, and type 2
 * opens PostContentActivity. Type 3 runs a WatchCheckRequest query instead of starting an
 * activity, and any other type does nothing.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.WatchCheckRequest;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationListFragment fragment;

    NotificationItemClickListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is ignored, and position n reads items[n-1].
        if (arg2 - 1 >= 0) {
            Intent intent = null;
            String[] info = fragment.items.get(arg2 - 1);

            int status = Utils.parseInt(info[0]);
            String[] adapter = info[3].split("<\\^>");
            switch (status) {
            case 1:// 公告
                intent = new Intent(fragment.getActivity(), HelpActivity.class);
                intent.putExtra("title",adapter[1]);
                intent.putExtra("urlid",adapter[2]);


                break;
            case 2:// 评论
                intent = new Intent(fragment.getActivity(), PostContentActivity.class);
                // Detail column 6 becomes "tid" and column 5 becomes "sid", both parsed as ints;
                // "showself" is always 1.
                intent.putExtra("tid", Utils.parseInt(adapter[6]));
                intent.putExtra("sid", Utils.parseInt(adapter[5]));
                intent.putExtra("showself", 1);
                break;
            case 3:// 宝阁
                // No intent is built for this type, so nothing is started below; the query
                // receives detail column 2 as an int and zeros for the other two arguments.
                new WatchCheckRequest(fragment.getActivity(),((BaseFragmentActivity)fragment.getActivity()).getLoadingHelper()).query(Utils.parseInt(adapter[2]),0,0);

                break;
            default:
                break;
            }
            if (intent != null) {
                fragment.startActivity(intent);
            }
        }
    }

}
