/*
 * Shows the signed-in user's saved items in a pull-to-refresh list. onCreate sets up the list, its
 * refresh listener and its item click listener, and then calls loadData. loadData builds a request
 * URL from the account's server uid and the current page, and hands it to the activity's loading
 * helper with a callback built around this activity. CollectAdapter draws rows straight from the
 * shared items list of string arrays, and its getCount also shows or hides the empty hint. The
 * page and items fields are package-private, so other classes in this package that hold the
 * activity can read and change them.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class CollectListActivity extends BaseActivity {

    XListView listView;
    View loadingView;

    CollectAdapter adapter;
    int page = 1;
    ArrayList<String[]> items = new ArrayList<String[]>();
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        setHeadTitle("我的收藏");
        listView = (XListView) findViewById(R.id.xlv);
        emptyView = (TextView) findViewById(R.id.kc);
        // Only pull-to-refresh is on here; loading further pages by scrolling is switched off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new CollectAdapter();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        listView.setXListViewListener(new CollectRefreshListener(this));
        loadData();
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setAdapter(adapter);
    }

    final void loadData() {
        // The format arguments are, in order, the account's server uid, a fixed 0, the current
        // page and a page size of 20; what each one means in the request depends on the ApiUrls
        // template.
        String url = String.format(ApiUrls.USER_0722_URL,
                AccountManager.getInstance().getProfile().getServerUid(), 0, page, 20);

        getLoadingHelper().request(url, new CollectListCallback(this));
    }

    private class CollectViewHolder {
        TextView titleView;
        TextView timeView;
        TextView balanceView;
        TextView commentCountView;
        TextView sourceView;

        public CollectViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.yewuname);
            timeView = (TextView) convertView.findViewById(R.id.time);
            balanceView = (TextView) convertView.findViewById(R.id.yue_num);
            commentCountView = (TextView) convertView.findViewById(R.id.ping_num);
            sourceView = (TextView) convertView.findViewById(R.id.root);
        }
    }

    class CollectAdapter extends BaseAdapter {
        /**
         * This single holder field is shared across calls, but getView reassigns it on every call
         * before using it, so it carries nothing from one row to the next.
         */
        CollectViewHolder holder = null;

        private CollectAdapter() {
        }

        @Override
        public int getCount() {
            // Shows the empty hint while there is nothing to list
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row reads index 0 as the time, 1 as the source flag, 4 as the title, 5 for the
            // balance view and 6 as the comment count, so every item needs at least seven entries.
            String[] item = items.get(position);

            if (convertView == null) {
                // Inflating with a null parent gives the row no layout params from the list; the
                // holder is stored as the view's tag so that recycled views skip the findViewById
                // lookups.
                convertView = LayoutInflater.from(CollectListActivity.this).inflate(R.layout.item_collect, null);
                holder = new CollectViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CollectViewHolder) convertView.getTag();
            }

            holder.titleView.setText(item[4]);
            holder.timeView.setText(item[0]);
            holder.balanceView.setText(item[5]);
            holder.commentCountView.setText(item[6]);

            // Only a source flag equal to "1" labels the row as community; any other value labels
            // it as blog.
            if (item[1].equals("1"))
                holder.sourceView.setText("社区");
            else
                holder.sourceView.setText("博客");

            return convertView;
        }
    }
}
