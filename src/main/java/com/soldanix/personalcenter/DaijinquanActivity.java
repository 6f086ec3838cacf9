/*
 * Shows the user's voucher history: a balance taken from user preferences at startup, plus a paged
 * list that loads more as the user scrolls. onCreate sets up the list with load-more on and
 * refresh off, and then calls startLoadMore on the list instead of calling loadData itself.
 * loadData builds the request URL from the server uid and the page, and sends it through the
 * loading helper with a callback built around this activity. DjqAdapter draws rows from the shared
 * items list and shows the empty hint whenever that list is empty.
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
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DaijinquanActivity extends BaseActivity {

    private TextView balanceView;
    private TextView emptyView;
    XListView listView;
    DjqAdapter adapter;
    View loadingView;
    int page = 1;
    List<String[]> items = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijinquan);
        setHeadTitle("代金券明细");

        emptyView = (TextView) findViewById(R.id.kc);
        balanceView = (TextView) findViewById(R.id.djq_djq);
        // The balance is the stored float under "djq", or 0 if there is none, so it shows the last
        // saved value rather than anything from this screen's request; appending "" turns a value
        // such as 12.5f into the text "12.5".
        balanceView.setText(SharedPrefs.getInstance().getUserPrefs().getFloat("djq", 0) + "");

        listView = (XListView) findViewById(R.id.djq_lv);
        // This screen is the reverse of the other lists here: scrolling loads more and
        // pull-to-refresh is off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        adapter = new DjqAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new DaijinquanRefreshListener(this));
        // The listener is set before startLoadMore so that one is already in place when loading
        // starts; onCreate never calls loadData directly.
        listView.startLoadMore();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    final void loadData() {
        // The arguments are the server uid, a fixed 0, the current page and a page size of 20, in
        // the order the FIN_0811 template expects.
        String url = String.format(ApiUrls.FIN_0811_URL,
                AccountManager.getInstance().getProfile().getServerUid(), 0, page, 20);

        getLoadingHelper().request(url, new DaijinquanCallback(this));
    }

    class DjqAdapter extends BaseAdapter {

        private DjqAdapter() {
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
            // Here the holder is a local variable, either created with a fresh row or taken back
            // from the recycled view's tag.
            DjqViewHolder holder;
            if (convertView == null) {
                holder = new DjqViewHolder();
                convertView = LayoutInflater.from(DaijinquanActivity.this).inflate(
                        R.layout.item_djq, null);
                holder.typeView = (TextView) convertView
                        .findViewById(R.id.djq_cz);
                holder.numView = (TextView) convertView.findViewById(R.id.djq_num);
                holder.dateView = (TextView) convertView.findViewById(R.id.djq_rq);
                holder.expiryView = (TextView) convertView
                        .findViewById(R.id.djq_yxq);
                convertView.setTag(holder);
            } else {
                holder = (DjqViewHolder) convertView.getTag();
            }
            // Index 0 goes to the number view, 1 to the date, 2 to the expiry and 3 to the type,
            // so each item needs at least four entries.
            String[] o = items.get(position);

            holder.typeView.setText(o[3]);

            holder.dateView.setText(o[1]);

            holder.numView.setText(o[0]);

            holder.expiryView.setText(o[2]);

            return convertView;
        }

        private class DjqViewHolder {
            TextView typeView;
            TextView dateView;
            TextView numView;
            TextView expiryView;
        }
    }
}
