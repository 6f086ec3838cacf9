/*
 * Shows a paged list of new-share subscriptions. onCreate sets up an XListView with load-more
 * only, then loadPage requests page pageIndex of 20 rows through the loading helper with an
 * IPOListCallback. IpoListAdapter reads the rows straight from items, so whatever fills items must
 * call notifyDataSetChanged on the adapter. Row clicks go to IPOItemClickListener and load-more
 * gestures go to IPOListRefreshListener; both receive this activity.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class IPOActivity extends BaseActivity {

    XListView listView;
    IpoListAdapter adapter;
    View loadingView;
    /**
     * One-based page number that loadPage puts into the list URL; it starts at the first page.
     */
    int pageIndex = 1;
    /**
     * Row data shared with the adapter. A row is bound only when it has at least eight fields,
     * which fill the eight holder views in order.
     */
    List<String[]> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipo);
        setHeadTitle("新股申购");

        listView = (XListView) findViewById(R.id.shengou_lv);
        // Only pull-up loading is enabled, so the listener gets load-more events but never
        // pull-to-refresh.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new IPOListRefreshListener(this));
        listView.setOnItemClickListener(new IPOItemClickListener(this));

        adapter = new IpoListAdapter();
        listView.setAdapter(adapter);
        loadingView = findViewById(R.id.loading);
        // The loading view is made visible before the first request starts.
        loadingView.setVisibility(View.VISIBLE);
        loadPage();
    }

    final void loadPage() {
        // Fills the URL with the current page and a fixed page size, e.g. pageIndex 2 and 20.
        String sina = String.format(ApiUrls.OTH_0907_URL, pageIndex, 20);
        getLoadingHelper().request(sina, new IPOListCallback(this));
    }

    class IpoListAdapter extends BaseAdapter {
        /**
         * Shared by all getView calls and reassigned on each one, so it only refers to the row
         * currently being bound.
         */
        ViewHolder holder = null;

        @Override
        public int getCount() {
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
            // A recycled row already carries its ViewHolder as its tag, so the eight findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(IPOActivity.this).inflate(R.layout.item_shengou, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.shengou_date);
                holder.nameView = (TextView) convertView.findViewById(R.id.shengou_name);
                holder.codeView = (TextView) convertView.findViewById(R.id.shengou_no);
                holder.countView = (TextView) convertView.findViewById(R.id.shengou_num);
                holder.priceView = (TextView) convertView.findViewById(R.id.shengou_price);
                holder.winRateView = (TextView) convertView.findViewById(R.id.shengou_shiying);
                holder.subscribeView = (TextView) convertView.findViewById(R.id.shengou_shengou);
                holder.fundView = (TextView) convertView.findViewById(R.id.shengou_zijin);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String[] item = items.get(position);
            // A null or shorter row returns without rebinding, so a recycled view keeps the text
            // of the row it showed last.
            if (item != null && item.length >= 8) {
                holder.dateView.setText(item[0]);
                holder.nameView.setText(item[1]);
                holder.codeView.setText(item[2]);
                holder.countView.setText(item[3]);
                holder.priceView.setText(item[4] + "元");
                holder.winRateView.setText(item[5] + "倍");
                holder.subscribeView.setText(item[6] + "万股");
                // Funds go through Utils.parseFloat and are shown with two decimals, e.g. a value
                // parsed as 1234.5 becomes 1234.50万元.
                holder.fundView.setText(String.format("%.2f", Utils.parseFloat(item[7])) + "万元");

                // Rows with the same date form one group. The date shows on the first row and
                // wherever it differs from the previous row, e.g. dates A, A, B give show, hide,
                // show.
                if (position == 0) {
                    holder.dateView.setVisibility(View.VISIBLE);
                } else {
                    String prev = items.get(position - 1)[0];
                    if (item[0].equals(prev)) {
                        holder.dateView.setVisibility(View.GONE);
                    } else {
                        holder.dateView.setVisibility(View.VISIBLE);
                    }
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView dateView;
            TextView nameView;
            TextView codeView;
            TextView countView;
            TextView priceView;
            TextView winRateView;
            TextView subscribeView;
            TextView fundView;
        }

    }

}
