/*
 * Shows another user's watchlist for the uid in the intent extra "uid". onCreate disables both
 * pull gestures, sets up the empty-state text with a top icon, attaches StockAdapter, shows the
 * loading view and calls loadCustomStocks. StockAdapter reads the shared stocks list and colours
 * each row by the sign of its change. It shows or hides the empty view each time its count is
 * queried. The adapter holds a TypedArray of colours for its whole life, and onDestroy recycles
 * it.
 */
package com.soldanix.simulatetrade;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.model.StockQuote;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class UserCustomStockActivity extends BaseActivity {

    XListView listView;
    StockAdapter adapter;
    LinkedList<StockQuote> stocks = new LinkedList<>();
    private AdapterView.OnItemClickListener itemClickListener = new UserCustomStockItemClickListener(this);

    private TextView emptyView;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_custom_stock);
        setHeadTitle("Ta的自选股");
        // A missing extra gives uid 0.
        userId = getIntent().getIntExtra("uid", 0);
        listView = (XListView) findViewById(R.id.lvCustomStockGrid);
        // With both pulls disabled, the list is loaded once, from onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(itemClickListener);

        emptyView = (TextView) findViewById(R.id.kc);
        emptyView.setText("Ta还没有自选股");
        Drawable draw = getResources().getDrawable(R.drawable.no_data);
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
        // intrinsic size first.
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, draw, null, null);
        adapter = new StockAdapter();
        listView.setAdapter(adapter);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        loadCustomStocks();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The colour array is released here, the end of the adapter's use, and not after each
            // row.
            adapter.colors.recycle();
        }
        super.onDestroy();
    }

    class StockAdapter extends BaseAdapter {

        private class StockViewHolder {
            public TextView nameView;
            public TextView priceView;
            public TextView changeView;
            public TextView codeView;
        }

        private StockViewHolder holder = null;
        /**
         * Index 0 is the rise colour, 1 the fall colour and 2 the unchanged colour. The array
         * stays open because getView reads it for every row.
         */
        private TypedArray colors = obtainStyledAttributes(new int[]{
                R.attr.col_tvColor_red,
                R.attr.col_tvColor_green,
                R.attr.col_tvColor2
        });

        public StockAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getStock(position);
        }

        @Override
        public int getCount() {
            // Querying the count also shows the empty view when there are no stocks and hides it
            // otherwise.
            if (stocks.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            } else {
                emptyView.setVisibility(View.GONE);
                return stocks.size();
            }
        }

        public StockQuote getStock(int position) {
            return stocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                holder = new StockViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_custom_stock, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.zxg_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.zxg_price);
                holder.changeView = (TextView) convertView.findViewById(R.id.zxg_zhangdie);
                holder.codeView = (TextView) convertView.findViewById(R.id.zxg_code);
                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();
            }
            StockQuote stock = stocks.get(position);
            int color = 0;
            if (stock.changePercent > 0) {
                color = colors.getColor(0, 0);
            } else if (stock.changePercent == 0) {
                color = colors.getColor(2, 0);
            } else {
                color = colors.getColor(1, 0);
            }

            holder.nameView.setText(stock.name);
            // The modulo keeps the last six digits and %06d pads them with zeros. Example: 1600519
            // gives 600519, and 1 gives "000001".
            holder.codeView.setText(String.format("%06d", stock.code % 1000000));
            holder.priceView.setText(stock.price + "");

            holder.priceView.setTextColor(color);
            // The sign is written as a separate symbol and the magnitude comes from abs to two
            // places. Example: -1.234 gives " - 1.23%". Zero takes the plus branch and gives " +
            // 0.00%".
            String change = stock.changePercent >= 0 ? String.format(" + %.2f%%", Math.abs(stock.changePercent)) : String.format(" - %.2f%%", Math.abs(stock.changePercent));
            holder.changeView.setText(change);
            holder.changeView.setTextColor(color);
            return convertView;
        }
    }

    public void loadCustomStocks() {
        // The uid from the intent fills the single format slot of the request URL.
        getLoadingHelper().request(String.format(ApiUrls.OTH_0910_URL, userId), new UserCustomStockCallback(this));
    }


    View loadingView;
}
