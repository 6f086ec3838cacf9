/*
 * Shows the account's sellable holdings in a pull-to-refresh list and opens the sell screen for a
 * chosen row. On each resume with a network connection, loadSellList builds a request URL from the
 * profile's server uid and aid and hands it to the loading helper with a callback. The callback's
 * response goes through onSellListLoaded into parseSellList, which rebuilds stockList and notifies
 * the adapter. The adapter renders each String[] row and colours its profit fields by sign, and a
 * tap on a row's sell area sends that row's code, name and sellable amount to SellActivity.
 * stockList is the state shared by the parser, the adapter and the click listeners.
 */
package com.soldanix.simulatetrade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ConnectivityUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 选择卖出股票
 */
public class SelectSellStockActivity extends BaseActivity {
    /** 加载中窗口 */
    protected ProgressDialog progressDialog;
    protected Object lock = new Object();
    private SellStockAdapter adapter;
    XListView listView = null;

    /** 股票列表数据 {代码，名称，成本价，可卖数，盈亏额，盈亏比} */
    ArrayList<String[]> stockList = new ArrayList<String[]>();
    private TextView emptyView;
    /**
     * The listener is built with a reference to this activity when the field is initialised.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SellStockItemClickListener(this);
    /** 当前加载的页码 */
    private int pageIndex = 1;
    View loadingView;

    /** 供加载回调解析可卖股票列表 */
    static boolean onSellListLoaded(SelectSellStockActivity activity, String response) {
        // Returns parseSellList's result, which is true once the list has been rebuilt.
        return activity.parseSellList(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SellStockAdapter();
        initViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the sell screen reloads the holdings. Without
        // a network the list keeps the rows it already had.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            loadSellList();
        }

        super.onResume();
    }

    private void initViews() {
        setContentView(R.layout.activity_select_sell_stock);
        loadingView = findViewById(R.id.loading);
        emptyView = (TextView) findViewById(R.id.kc);
        setHeadTitle("卖出");

        listView = (XListView) findViewById(R.id.lv_sell);
        // The sell list arrives in one response, so pull-to-load-more stays off and only
        // pull-to-refresh is enabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        setHeadImageAttr(R.attr.img_help);
        // When the profile has no default uid, the loading overlay is made visible.
        if (!AccountManager.getInstance().getProfile().hasDefaultUid())
            loadingView.setVisibility(View.VISIBLE);

        listView.setXListViewListener(new SellStockRefreshListener(this));

    }

    /**
     * 加载可卖股票列表
     */
    final void loadSellList() {
        // The placeholders in DEAL_SELLS_URL are filled in this order: server uid first, then
        // server aid.
        String sellUrl = String.format(ApiUrls.DEAL_SELLS_URL, AccountManager
                .getInstance().getProfile().getServerUid(), AccountManager
                .getInstance().getProfile().getServerAid());
        getLoadingHelper().request(sellUrl, new SellStockLoadCallback(this));
    }

    boolean parseSellList(String response) {
        // 以";"分隔stocks
        StringTokenizer stStocks = new StringTokenizer(response, ";");

        // Clearing first makes each response replace the rows instead of adding to them. An empty
        // response leaves the list empty, and getCount then shows the empty view.
        stockList.clear();
        while (stStocks.hasMoreTokens()) {
            // StringTokenizer skips empty tokens. Empty records between ";;" add no row, and an
            // empty field in "a,,b" moves the later values one slot left. For example,
            // "600000,Name,10.5,100,25.0,2.3" gives one row of six fields.
            String stocks = stStocks.nextToken();
            // 以","分割每个stock的每个字段
            StringTokenizer stStock = new StringTokenizer(stocks, ",");
            // code,name,costPrice,canSellAmount,profitCash,profitRatio
            String[] stockFields = new String[Math.max(6, stStock.countTokens())];
            // The array holds at least six fields; fields missing from the record stay null.
            int i = 0;
            while (stStock.hasMoreTokens()) {
                stockFields[i] = stStock.nextToken();
                ++i;
            }
            stockList.add(stockFields);
        }

        // Turns pull-to-load-more off again after each parse.
        listView.setPullLoadEnable(false);
        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public void customImg(View v) {
        Intent intent = new Intent(this, HelpActivity.class);
        Bundle bundle = new Bundle();
        // "sell" picks which help page the help screen shows.
        bundle.putString("urlid", "sell");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 解析分页查询结果(格式:
     * 状态<|>消息<|>...<|>总页数<|>记录列表，记录间以<^>分隔，字段间以<~>分隔)
     */
    private void handleStockPage(String responseBody) {
        // The separator is a regex, so the pipe must be escaped. For "1<|>ok<|>x<|>3<|>rec",
        // fields[0] is "1", fields[3] is "3" and fields[4] is "rec". A success response needs at
        // least five fields.
        String[] fields = responseBody.split("<\\|>");

        if (fields[0].equals("1")) {// 成功
            // The first page resets the list and turns loading of further pages back on.
            if (pageIndex == 1) {
                // 清空原数据
                stockList.clear();
                listView.setPullLoadEnable(true);
            }
            // When the current page equals the total page count, loading more stops. With a total
            // of 1, page 1 switches it on and then off again at once.
            if (pageIndex == Utils.parseInt(fields[3])) {
                listView.setPullLoadEnable(false);
            }

            String recordList = fields[4];
            String[] stocks = recordList.split("<\\^>");
            String[] stockFields;
            for (String stock : stocks) {
                stockFields = stock.split("<~>");
                // Records with one field or none, such as an empty trailing record, are dropped.
                if (stockFields.length > 1) {
                    stockList.add(stockFields);
                }
            }
            // The page index moves forward only on success, so a failed page is asked for again
            // with the same index.
            ++pageIndex;
            adapter.notifyDataSetChanged();
        } else {
            // On failure the server's message, field 1, is shown as a toast.
            ToastUtils.showShortToast(this, fields[1]);
        }
    }

    private class SellStockAdapter extends BaseAdapter {
        private TypedArray colors;

        public SellStockAdapter() {
            super();
            // Index 0 holds the colour for a gain, 1 for a loss and 2 for zero; getView reads them
            // by these indices.
            this.colors = obtainStyledAttributes(new int[] {R.attr.col_tvColor_red, R.attr.col_tvColor_green, R.attr.col_tvColor2});
        }

        @Override
        public int getCount() {
            // Each count query also switches the empty view on or off.
            if (stockList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            }
            emptyView.setVisibility(View.GONE);
            return stockList.size();
        }

        @Override
        public Object getItem(int position) {
            if (stockList.size() == 0) {
                return null;
            }
            return stockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectSellStockActivity.this)
                        .inflate(R.layout.item_sell, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.codeView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvdm);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvmc);
                holder.costView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvcbj);
                holder.sellableView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvkms);
                holder.profitRateView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvykl);
                holder.profitPerShareView = (TextView) convertView
                        .findViewById(R.id.sellitem_tvmgyk);
                holder.sellLayout = (LinearLayout) convertView
                        .findViewById(R.id.sellitem_linsell);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // The position is set again below for every row, whether new or recycled.
                holder.position = position;
            }
            if (stockList.size() != 0) {
                // stockList的每个元素的格式：{代码，名称，成本价，可卖数，盈亏额，盈亏比}
                String[] stockInfo = stockList.get(position);
                holder.position = position;
                // A new listener is attached on every bind. It finds the row from the clicked
                // view, not from this binding.
                holder.sellLayout
                        .setOnClickListener(new SellButtonClickListener());
                int color;
                float ykl = 0;
                // The sign of the profit amount, field 4, picks the colour for both profit views.
                // Any parse exception leaves the value at 0, which gives the neutral colour.
                try {
                    ykl = Utils.parseFloat(stockInfo[4]);
                } catch (Exception e) {
                }
                if (ykl > 0) {//红
                    color = colors.getColor(0, 0);
                } else if (ykl < 0) {//绿
                    color = colors.getColor(1, 0);
                } else {//灰白
                    color = colors.getColor(2, 0);
                }
                holder.codeView.setText(stockInfo[0]);
                holder.nameView.setText(stockInfo[1]);
                holder.costView.setText(stockInfo[2]);
                holder.sellableView.setText(stockInfo[3]);
                holder.profitPerShareView.setText(stockInfo[4]);
                holder.profitRateView.setText(stockInfo[5]);
                holder.profitPerShareView.setTextColor(color);
                holder.profitRateView.setTextColor(color);
            }
            return convertView;
        }

        /**
         * Holds the holder most recently created or fetched in getView. The click listener uses it
         * only for the sell layout's view id.
         */
        private ViewHolder holder;

        private final class ViewHolder {
            int position;
            TextView codeView;
            TextView nameView;
            TextView costView;
            TextView sellableView;
            TextView profitPerShareView;
            TextView profitRateView;
            LinearLayout sellLayout;
        }

        /** 向上查找带有ViewHolder标记的视图 */
        public ViewHolder getHolder(View v) {
            if (v.getTag() == null) {
                return getHolder((View) v.getParent());
            }
            return (ViewHolder) v.getTag();
        }

        /** 卖出股票按钮监听器 */
        private class SellButtonClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                // Every row's sell layout has the same id, so any row's holder is enough for this
                // check.
                if (view.getId() == holder.sellLayout.getId()) {
                    // This local holder shadows the field. It belongs to the row that was clicked,
                    // so its position is the one that was tapped.
                    ViewHolder holder = getHolder(view);
                    // A refresh can shrink the list after a row was bound, so the stored position
                    // is checked against the current size.
                    if (holder.position < stockList.size()) {
                        Intent intent = new Intent(SelectSellStockActivity.this,
                                SellActivity.class);
                        Bundle bundle = new Bundle();
                        int position = holder.position;
                        bundle.putString("code", stockList.get(position)[0]);
                        bundle.putString("name", stockList.get(position)[1]);
                        // Field 3 is the sellable quantity, passed on under the key "kmsl".
                        bundle.putString("kmsl", stockList.get(position)[3]);// 可卖数量
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        }
    }

}
