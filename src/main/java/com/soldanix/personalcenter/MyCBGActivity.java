/*
 * Lists entries for the signed-in user in an XListView. onCreate wires the empty-state label, the
 * list listener and CollectionAdapter, then loadCollections asks the loading helper for the
 * current page and hands the response to CbgResponseCallback. The adapter draws every row from the
 * shared cbgs list of string arrays, and its getCount also toggles the empty label, so emptyView
 * must be found before the list first queries the adapter. pageIndex is the only paging state:
 * refresh resets it to 1, while load-more reuses whatever value it already holds.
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
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCBGActivity extends BaseActivity {
    CollectionAdapter adapter;

    List<String[]> cbgs = new ArrayList<String[]>();
    int pageIndex = 1;
    XListView refreshListView;
    View loadingView;

    @Override
    public void back(View v) {
        super.back(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        setHeadTitle("我的藏宝阁");
        // Reset on each creation so the first request asks for page 1.
        pageIndex = 1;
        /*XListview 刷新事件*/
        emptyView = (TextView) findViewById(R.id.kc);
        emptyView.setText("暂时没有订阅藏宝阁");
        refreshListView = (XListView) findViewById(R.id.xlv);
        // Pull-to-refresh and load-more are both switched off at start; the listener attached
        // below is the only code here that resets or reuses pageIndex.
        refreshListView.setPullLoadEnable(false);
        refreshListView.setPullRefreshEnable(false);
        XListView.XListViewListener listener = new ListRefreshListener();
        refreshListView.setXListViewListener(listener);

		/*listAdapter*/

        adapter = new CollectionAdapter();
        refreshListView.setAdapter(adapter);

		/*请求数据*/
        loadCollections();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        refreshListView.setOnItemClickListener(new CbgItemClickListener(this));
    }

    private void loadCollections() {
        // Fills the URL pattern with the profile's server uid, a fixed 0, the current pageIndex
        // and 20; with pageIndex 1 the arguments are (uid, 0, 1, 20).
        String url = String.format(ApiUrls.FIN_0806_URL, AccountManager.getInstance().getProfile().getServerUid(), 0, pageIndex, 20);
        getLoadingHelper().request(url, new CbgResponseCallback(this));
    }

    private class ListRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            loadCollections();
        }

        @Override
        public void onLoadMore() {
            loadCollections();
        }

    }

    /**
     * Holds the row last bound; getView reassigns it on every call, so its value only means
     * something inside that call.
     */
    CollectionViewHolder adapterHolder;

    class CollectionAdapter extends BaseAdapter {

        private CollectionAdapter() {
        }

        @Override
        public int getCount() {
            // Side effect on each count query: the empty label follows the list size, so 0 rows
            // shows it and 3 rows hides it.
            if (cbgs.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);

            } else {
                emptyView.setVisibility(View.GONE);
            }
            return cbgs.size();
        }

        @Override
        public Object getItem(int position) {
            return cbgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cnvertView, ViewGroup parent) {
            // A new row is inflated once and its four child views are cached in a holder stored as
            // the tag; a recycled row gets the holder back from the tag and skips the findViewById
            // lookups.
            if (cnvertView == null) {
                adapterHolder = new CollectionViewHolder();
                cnvertView = LayoutInflater.from(MyCBGActivity.this).inflate(
                        R.layout.item_dingyue, null);
                adapterHolder.contentView = (TextView) cnvertView.findViewById(R.id.dy_con);
                adapterHolder.nameView = (TextView) cnvertView.findViewById(R.id.dy_name);
                adapterHolder.typeView = (TextView) cnvertView.findViewById(R.id.dy_type);
                adapterHolder.picView = (ImageView) cnvertView.findViewById(R.id.dy_pic);
                cnvertView.setTag(adapterHolder);

            } else {
                adapterHolder = (CollectionViewHolder) cnvertView.getTag();
            }
            // Row layout: [2] name, [3] type, [4] description. A type outside the four listed
            // shows no picture.
            String[] data = cbgs.get(position);
            adapterHolder.nameView.setText(data[2]);
            adapterHolder.typeView.setText("类型：" + data[3]);
            adapterHolder.contentView.setText("介绍：" + data[4]);
            if (data[3].equals("策略类")) {
                adapterHolder.picView.setImageResource(R.drawable.cbg_t_ce);
            } else if (data[3].equals("自选股类")) {
                adapterHolder.picView.setImageResource(R.drawable.cbg_t_zi);
            } else if (data[3].equals("指标类")) {
                adapterHolder.picView.setImageResource(R.drawable.cbg_t_zhi);
            } else if (data[3].equals("战法类")) {
                adapterHolder.picView.setImageResource(R.drawable.cbg_t_zhan);
            } else {
                // Clearing matters because a recycled row could otherwise keep the previous row's
                // picture.
                adapterHolder.picView.setImageDrawable(null);
            }
            return cnvertView;
        }

    }

    /**
     * Per-row cache of the child views found in item_dingyue.
     */
    class CollectionViewHolder {
        TextView nameView;
        TextView typeView;
        TextView contentView;
        ImageView picView;
    }

    /**
     * Assigned in onCreate before the adapter is created; getCount dereferences it, so it must be
     * set before the list asks for a count.
     */
    private TextView emptyView;
}
