/*
 * Shows a paged list of private-message conversations, each stored as a String[] row in items.
 * onCreate inflates the view, captures the user id, attaches MessageAdapter and the refresh and
 * click listeners, then calls reload. MessageListResponseCallback appends the parsed rows,
 * advances page and notifies the adapter. loadData casts the host activity to MessageActivity, so
 * the fragment must be attached to one.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment {
    private View rootView;
    XListView listView;
    MessageAdapter adapter;
    /**
     * Next page to fetch; reload sets it to 1 and the response callback increments it after each
     * successful page.
     */
    int page = 1;
    /**
     * Rows of "<^>"-separated columns, used as follows: 0 is passed on as "revuid", 1 fills the
     * number view, 2 is the name, 3 the avatar image URL and 6 the message text.
     */
    ArrayList<String[]> items = new ArrayList<String[]>();
    View loadingView;
    /**
     * Captured once in onCreate. loadData uses this value instead of reading the profile
     * again.
     */
    private int userId;

    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=inflateView(R.layout.xlistview_notitlebar);


        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        userId = AccountManager.getInstance().getProfile().getServerUid();
        emptyText = (TextView) rootView.findViewById(R.id.kc);
        listView = (XListView) rootView.findViewById(R.id.xlv); // 获取xListView listView.

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        setListeners();
        reload();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Starts again from the first page; when that page arrives, the callback clears items before
     * adding rows.
     */
    public void reload() {
        page = 1;
        loadData();
    }

    private void setListeners() {
        listView.setXListViewListener(new MessageListRefreshListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    final void loadData() {

        // No request is sent for the default uid; the loading view and both pull states are
        // cleared and the list is hidden.
        if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
            loadingView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setVisibility(View.GONE);

        } else {
            // Uses userId from onCreate, not the current profile, and asks for 20 rows per page.
            String url = String.format(ApiUrls.OTH_0902_URL, userId, page, 20);
            ((MessageActivity) getActivity()).getLoadingHelper().request(url,
                    new MessageListResponseCallback(this));
        }
    }


    class MessageAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call; each row view keeps its own holder as its tag.
         */
        ViewHolder holder = null;

        private MessageAdapter() {
        }

        private class ViewHolder {
            ImageView avatar;
            TextView number;
            TextView name;
            TextView message;

            public ViewHolder(View view) {
                avatar = (ImageView) view.findViewById(R.id.user_tx);
                number = (TextView) view.findViewById(R.id.user_num);
                name = (TextView) view.findViewById(R.id.user_name);
                message = (TextView) view.findViewById(R.id.user_msg);
            }
        }

        @Override
        public int getCount() {
            // getCount also shows or hides the empty-state text, so every data change updates it.
            if (items.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup p) {
            String[] info = items.get(position);
            // Row views are reused; a view and its holder are inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sixin, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // A value of 0 or below hides the number view; for example "3" shows 3 and "0" hides
            // it.
            if (Utils.parseInt(info[1]) <= 0) {
                holder.number.setVisibility(View.GONE);
            } else {
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(info[1]);
            }
            holder.name.setText(info[2]);
            holder.message.setText(info[6]);
            ImageLoader.getInstance().displayImage(info[3], holder.avatar, ImageOptions.getDefaultOptions());
            return convertView;
        }
    }

}
