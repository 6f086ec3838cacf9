/*
 * Lists the account's unfilled orders and lets the user cancel them. For non-guest profiles,
 * onResume requests the list. parseOrders turns the semicolon- and comma-separated reply into
 * String arrays in orders and notifies the adapter, which binds fields of each array to a row. A
 * cancel request uses field 11 of an order to pick the buy or sell URL and sends field 0 as the
 * order number. handleResultCode turns a numeric server result into an alert.
 */
package com.soldanix.simulatetrade;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RevokeActivity extends BaseActivity {

    protected ProgressDialog progressDialog;

    private TextView emptyView;

    View loadingView;

    protected Object lock = new Object();

    private RevokeListAdapter adapter;

    XListView listView = null;

    /**
     * Each entry holds one order's comma-split fields; the adapter reads indexes 0 to 6 and 11, so
     * a row needs at least 12 fields to be shown.
     */
    ArrayList<String[]> orders = new ArrayList<String[]>();

    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke);
        initViews();
    }

    /**
     * 初始化列表
     */
    private void initViews() {
        setHeadTitle("撤单");

        adapter = new RevokeListAdapter();
        // empty listview
        emptyView = (TextView) findViewById(R.id.kc);
        listView = (XListView) findViewById(R.id.lv_entrust);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        loadingView = findViewById(R.id.loading);
        // Guest profiles with a default uid never load orders, so only non-guests get the loading
        // view.
        if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new RevokeItemClickListener(this));
        listView.setXListViewListener(new RevokeRefreshListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the list after returning from other screens; guests
        // are skipped, matching the loading-view check in initViews.
        if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
            loadOrders();
        }
        super.onResume();
    }

    /**
     * 取未成交的委托订单
     */
    final void loadOrders() {

        // DEAL_CANCELS_URL is filled with the server uid and then the server aid, so its format
        // needs two placeholders in that order.
        String url = String.format(ApiUrls.DEAL_CANCELS_URL, AccountManager
                        .getInstance().getProfile().getServerUid(),
                AccountManager.getInstance().getProfile().getServerAid());

        getLoadingHelper().request(url, new RevokeLoadCallback
                (this));
    }

    /**
     * Splits records on ";" and fields on ",". StringTokenizer skips empty tokens, so an empty
     * field between two commas is dropped and the later fields shift to lower indexes. Parsing
     * stops at the first record shorter than 6 characters and ignores any records after it. For
     * example, "10,20,30;end" gives one record {"10","20","30"} and then stops at "end". The list
     * is cleared first, so it reflects only the latest reply, and the method always returns true.
     */
    final boolean parseOrders(String json) {
        StringTokenizer tokens = new StringTokenizer(json, ";");
        int count = tokens.countTokens();
        orders.clear();
        while (tokens.hasMoreTokens()) {
            String tmp = tokens.nextToken();
            if (tmp.length() < 6)
                break;
            StringTokenizer lineTokens = new StringTokenizer(tmp, ",");
            // The array is sized to the token count, so its length equals the field count that
            // getView checks against 12.
            String[] record = new String[lineTokens.countTokens()];
            int index = 0;
            while (lineTokens.hasMoreTokens()) {
                record[index] = lineTokens.nextToken();
                index++;
            }
            orders.add(record);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    protected void showProgress() {
        // The dialog is indeterminate and cancelable, so a back press can close it before the
        // request finishes.
        progressDialog = ProgressDialog.show(this, "",
                "正在提交，请稍后...", true, true);
    }

    /**
     * isBid selects the buy-cancel URL, otherwise the sell-cancel URL; both take the uid, the aid
     * and orderNo in that order, and the reply goes to RevokeDetailCallback.
     */
    void revokeOrder(boolean isBid, String orderNo) {
        String url = "";
        if (isBid) {
            url = String.format(ApiUrls.DEAL_CANCEL_BUY_URL, AccountManager
                            .getInstance().getProfile().getServerUid(),
                    AccountManager.getInstance().getProfile().getServerAid(), orderNo);
        } else {
            url = String.format(ApiUrls.DEAL_CANCEL_SELL_URL, AccountManager
                            .getInstance().getProfile().getServerUid(),
                    AccountManager.getInstance().getProfile().getServerAid(), orderNo);
        }

        getLoadingHelper().request(url, new RevokeDetailCallback(
                this));

    }

    /**
     * Only the seven listed codes produce an alert; 0 and any other code return silently. For
     * example, -2 shows the already-filled message and 1 shows success.
     */
    void handleResultCode(int resultCode) {
        switch (resultCode) {
            case -99:
                showAlert("用户身份验证失败");
                break;
            case -13:
                showAlert("盘后清算时间,不允许交易 ");
                break;
            case -12:
                showAlert("盘前初始化时间,不允许交易");
                break;
            case -3:
                showAlert("操作失败");
                break;
            case -2:
                showAlert("已经成交了,无法撤单");
                break;
            case -1:
                showAlert("无效的单号/或者已经撤单");
                break;
            case 1:
                showAlert("撤单成功");
                break;
            default:
                break;
        }

    }

    /**
     * The argument becomes the dialog message, while the title is always the fixed prompt text.
     */
    public void showAlert(String title) {
        AlertDialogBuilder alert = new AlertDialogBuilder(
                this);
        alert.create().setTitle("提示").setMessage(title)
                .setPositiveButton("确认", null).show();
    }

    /**
     * 未成交委托列表Adapter
     *
     */
    class RevokeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount also shows or hides emptyView as a side effect, so the empty message
            // updates whenever the list asks for its size, such as after notifyDataSetChanged.
            int count = 0;
            if (orders.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                count = orders.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of letting get throw.
            return orders.size() == 0 ? null : orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates its layout once and caches its child views in a holder, which is
            // stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(RevokeActivity.this)
                        .inflate(R.layout.item_chedan_lv, null);
                holder = new RevokeViewHolder();

                convertView.setTag(holder);
                // 股票代码
                holder.codeText = (TextView) convertView
                        .findViewById(R.id.ue_dm);
                // 股票名称
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.ue_mc);
                // 交易价格
                holder.priceText = (TextView) convertView
                        .findViewById(R.id.ue_jg);
                // 交易数量
                holder.quantityText = (TextView) convertView
                        .findViewById(R.id.ue_sl);
                // 交易日期
                holder.dateText = (TextView) convertView
                        .findViewById(R.id.ue_rq);
                // 交易时间
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.ue_sj);
                // 撤单按钮
                holder.actionButton = (Button) convertView
                        .findViewById(R.id.ue_btndo);
                convertView.setTag(holder);
            } else {
                holder = (RevokeViewHolder) convertView.getTag();
                // A recycled row gets its position updated here, and again after the field-count
                // check.
                holder.position = position;
            }

            if (orders.size() != 0) {
                String[] order = orders.get(position);
                // A row with fewer than 12 fields is blanked and loses its click listener;
                // otherwise a recycled view could keep the previous order's text and cancel
                // action.
                if (order == null || order.length < 12) {
                    holder.actionButton.setOnClickListener(null);
                    holder.actionButton.setText("");
                    holder.codeText.setText("");
                    holder.nameText.setText("");
                    holder.priceText.setText("");
                    holder.quantityText.setText("");
                    holder.dateText.setText("");
                    holder.timeText.setText("");
                    return convertView;
                }
                holder.position = position;

                RevokeViewHolder tmpHolder = holder;
                // The listener gets the position rather than the order, so it reads orders when
                // the click happens.
                holder.actionButton
                        .setOnClickListener(new RevokeItemActionClickListener(RevokeActivity.this, position));
                tmpHolder.codeText.setText(order[1]);
                tmpHolder.nameText.setText(order[2]);
                tmpHolder.priceText.setText(order[5]);
                tmpHolder.quantityText.setText(order[6]);
                tmpHolder.dateText.setText(order[3]);
                tmpHolder.timeText.setText(order[4]);

                // Field 11 equal to "1" after trimming marks a buy order; any other value is
                // labelled as a sell, and RevokeClickListener uses the same test to choose the
                // cancel URL.
                if (order[11].trim().equals("1")) {
                    tmpHolder.actionButton.setText("撤销买单");
                } else {
                    tmpHolder.actionButton.setText("撤销卖单");
                }

            }
            return convertView;
        }

        private class RevokeClickListener implements
                View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Acts only when the clicked view has the same id as the row layout of the
                // adapter-wide holder; the clicked row's own holder is then found by walking up
                // from v.
                if (v.getId() == holder.rowLayout.getId()) {
                    RevokeViewHolder rvh = findHolder(v);
                    // Skips the click when the stored position no longer exists because orders was
                    // reparsed into a shorter list.
                    if (rvh.position >= orders.size())
                        return;
                    String orderNo = orders.get(rvh.position)[0];

                    showProgress();
                    boolean isBid = orders.get(rvh.position)[11].trim().equals(
                            "1");
                    revokeOrder(isBid, orderNo);
                }
            }

        }

        /**
         * Walks up the parent chain until it finds a view with a tag; rows carry their holder as
         * the tag, so a click on a child view resolves to its row.
         */
        public RevokeViewHolder findHolder(View view) {
            if (view.getTag() == null) {
                return findHolder((View) view.getParent());
            }
            return (RevokeViewHolder) view.getTag();
        }

        private final class RevokeViewHolder {
            // 股票代码
            TextView codeText;
            // 股票名称
            TextView nameText;
            // 买入或卖出价格
            TextView priceText;
            // 买入或卖出数量
            TextView quantityText;
            // 交易日期
            TextView dateText;
            // 交易时间
            TextView timeText;
            // 撤单按钮
            Button actionButton;
            LinearLayout rowLayout;
            /**
             * Index into orders of the row this holder currently shows.
             */
            int position;

        }

        /**
         * Shared by all rows; after each getView call it refers to the row just bound, not to any
         * row that is clicked later.
         */
        private RevokeViewHolder holder;
    }

}
