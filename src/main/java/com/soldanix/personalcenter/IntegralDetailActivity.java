/*
 * Shows the signed-in user's points history as a paged list with both pull-to-refresh and
 * load-more turned on. onCreate builds the list, attaches the refresh listener and the adapter,
 * and then calls loadData. loadData formats a request URL from the server uid, the page and a page
 * size of 20, and sends it with a callback built around this activity. IntegralAdapter draws rows
 * from the shared items list and shows the empty hint while that list is empty.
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

public class IntegralDetailActivity extends BaseActivity {

    XListView listView;
    View loadingView;

    IntegralAdapter adapter;
    int page = 1;

    ArrayList<String[]> items = new ArrayList<String[]>();
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);

        setHeadTitle("积分明细");
        listView = (XListView) findViewById(R.id.xlv);
        emptyView = (TextView) findViewById(R.id.kc);

        // Both gestures are enabled, so both refresh and load-more can reach the listener set
        // below.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new IntegralAdapter();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        listView.setXListViewListener(new IntegralDetailRefreshListener(this));
        // The adapter is attached before loadData, so the list is already backed by the empty
        // items list when the first request starts.
        listView.setAdapter(adapter);
        loadData();
    }

    final void loadData() {
        String url = String.format(ApiUrls.USER_0713_URL,
                AccountManager.getInstance().getProfile().getServerUid(), page, 20);

        getLoadingHelper().request(url, new IntegralDetailLoadCallback(this));
    }

    private class IntegralViewHolder {
        TextView typeView;

        TextView scoreView;

        TextView timeView;

        public IntegralViewHolder(View convertView) {
            typeView = (TextView) convertView.findViewById(R.id.txt_lx);

            scoreView = (TextView) convertView.findViewById(R.id.txt_score);

            timeView = (TextView) convertView.findViewById(R.id.txt_time);
        }

    }

    class IntegralAdapter extends BaseAdapter {

        /**
         * This shared holder is reassigned on every getView call before it is used.
         */
        IntegralViewHolder holder = null;

        private IntegralAdapter() {
        }

        @Override
        public int getCount() {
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
            // Rows read index 0 as the time, 1 as the points and 3 as the type; index 2 is not
            // shown.
            String[] item = items.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralDetailActivity.this).inflate(
                        R.layout.item_jfwater, null);
                holder = new IntegralViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (IntegralViewHolder) convertView.getTag();
            }

            holder.typeView.setText(item[3]);

            // Points always get a "+ " prefix, so the value "5" shows as "+ 5".
            holder.scoreView.setText("+ " + item[1]);

            holder.timeView.setText(item[0]);

            return convertView;
        }

    }
}
