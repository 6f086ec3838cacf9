/*
 * Shows a paged list of notifications, each a String[] row in items. Column 0 is the type, column
 * 1 the time and column 3 a "<^>"-separated detail string. prepareView builds the view, attaches
 * NotificationAdapter and the listeners, and sends the first request. onCreateView and
 * onActivityCreated both call it, and the rootView check makes the later call return at once.
 * NotificationResponseCallback fills items and advances page, and loadData casts the host activity
 * to MessageActivity.
 */
package com.soldanix.personalcenter;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.bbs.PostTextFormatter;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class NotificationListFragment extends BaseFragment {
    private View rootView;
    private TextView emptyText;
    XListView listView;
    NotificationAdapter adapter;
    /**
     * Next page to request; refresh resets it to 1 and the response callback advances it after
     * each successful page.
     */
    int page = 1;
    ArrayList<String[]> items = new ArrayList<String[]>();
    View loadingView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Usually does nothing, because onCreateView has already built the view; it builds here
        // only if rootView is still null.
        super.onActivityCreated(savedInstanceState);
        prepareView();
    }

    /**
     * Builds the list view and starts the first load, once; onCreateView calls it first so that it
     * has a view to return.
     */
    private void prepareView() {
        if (rootView != null)
            return;
        rootView=inflateView(R.layout.xlistview_notitlebar);

        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyText = (TextView) rootView.findViewById(R.id.kc);
        listView = (XListView) rootView.findViewById(R.id.xlv); // 获取xListView listView.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);
        setListeners();
        loadData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        prepareView();



        // The same rootView comes back on every call, so it is detached from any earlier parent
        // before being returned.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);

            }
        }
        return rootView;
    }

    private void setListeners() {
        listView.setXListViewListener(new NotificationRefreshListener(this));
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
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
            // Asks for 20 rows of the current page for the current server uid; the second argument
            // is fixed at 0.
            String url = String.format(ApiUrls.USER_0718_URL, AccountManager.getInstance()
                    .getProfile().getServerUid(), 0, page, 20);
            ((MessageActivity) getActivity()).getLoadingHelper().request(url, new NotificationResponseCallback(this));
        }
    }


    class NotificationAdapter extends BaseAdapter {
        ViewHolder holder = null;
        /**
         * Two theme colors are resolved once per adapter: index 0 from col_tvColor_red and index 1
         * from col_tvColor2. They are read with getColor(index, 0), so an unresolved attribute
         * gives 0.
         */
        TypedArray colors = getActivity().obtainStyledAttributes(
                new int[] {
                        R.attr.col_tvColor_red, R.attr.col_tvColor2
                });

        public NotificationAdapter() {
        }

        private class ViewHolder {
            PostTextFormatter textHelper;
            ImageView avatar;
            TextView typeLabel, userName, title, replyCount, content, time;

            public ViewHolder(View v) {
                avatar = (ImageView) v.findViewById(R.id.tz_tx);
                typeLabel = (TextView) v.findViewById(R.id.tz_type);
                userName = (TextView) v.findViewById(R.id.tz_name);
                title = (TextView) v.findViewById(R.id.tz_title);
                replyCount = (TextView) v.findViewById(R.id.tz_pinglun);
                content = (TextView) v.findViewById(R.id.tz_content);
                time = (TextView) v.findViewById(R.id.tz_time);
                // Each holder gets its own PostTextFormatter, which only comment rows use.
                textHelper = new PostTextFormatter(getActivity());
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
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_tongzhi, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Detail columns depend on the type. Types 1 and 3 use column 0 as the avatar URL, 1
            // as the title and 3 as the content. Type 2 uses 1 as the user name, 2 as the avatar,
            // 3 for the reply-count view and 4 for the content.
            String[] values = info[3].split("<\\^>");

            if (info[0].equals("1")) {// 公告
                holder.typeLabel.setText("公告");
                holder.typeLabel.setBackgroundResource(R.drawable.btn_red);
                holder.userName.setVisibility(View.GONE);
                holder.replyCount.setVisibility(View.GONE);
                holder.content.setTextColor(colors.getColor(1, 0));
                holder.content.setText(values[3]);
                holder.title.setText(values[1]);

                ImageLoader.getInstance().displayImage(values[0], holder.avatar, ImageOptions.getDefaultOptions());

            } else if (info[0].equals("2")) {// 评论
                holder.typeLabel.setText("评论");
                holder.typeLabel.setBackgroundResource(R.drawable.btn_blue);
                holder.userName.setVisibility(View.VISIBLE);
                // Comment rows show the two views that types 1 and 3 hide, so a reused row must
                // set their visibility every time.
                holder.replyCount.setVisibility(View.VISIBLE);

                holder.content.setTextColor(colors.getColor(1, 0));
                holder.userName.setText(values[1]);
                holder.textHelper.formatText(holder.content, values[4]);
                holder.textHelper.formatText(holder.replyCount, values[3]);
                holder.title.setText("回复了我");

                ImageLoader.getInstance().displayImage(values[2], holder.avatar, ImageOptions.getDefaultOptions());
            } else if (info[0].equals("3")) {// 宝阁
                holder.typeLabel.setText("宝阁");
                holder.typeLabel.setBackgroundResource(R.drawable.btn_purple);
                holder.userName.setVisibility(View.GONE);
                holder.replyCount.setVisibility(View.GONE);

                // Only type 3 colors its content with index 0; the other types use index 1.
                holder.content.setTextColor(colors.getColor(0, 0));
                holder.content.setText(values[3]);
                holder.title.setText(values[1]);
                ImageLoader.getInstance().displayImage(values[0], holder.avatar, ImageOptions.getDefaultOptions());
            }

            // Every type takes its time from row column 1.
            holder.time.setText(info[1]);

            return convertView;
        }
    }


}
