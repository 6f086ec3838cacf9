/*
 * Shows a grid of hot stocks. onCreate inflates the layout once, gives StockListAdapter the shared
 * stocks list, shows the loading view and issues a single request. Its HotStockDataCallback fills
 * stocks and hides the loading view, and taps go to HotStockItemClickListener.
 */
package com.soldanix.simulatetrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.model.StockQuote;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.NetworkRequester;

import java.util.ArrayList;
import java.util.List;

public class HotStockFragment extends BaseFragment {
    StockListAdapter adapter;
    private NetworkRequester requestHelper;
    View loadingView;
    private View rootView;
    List<StockQuote> stocks = new ArrayList();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requests go through the hosting activity's helper, so this fragment must be attached to
        // a BaseFragmentActivity; otherwise the cast fails.
        this.requestHelper = ((BaseFragmentActivity) getActivity()).getLoadingHelper();
        this.rootView = inflateView(R.layout.fragment_hot_stock);
        GridView gridView = (GridView) this.rootView.findViewById(R.id.hotstock_gv);
        TextView textView = (TextView) this.rootView.findViewById(R.id.kc);
        this.loadingView = this.rootView.findViewById(R.id.loading);
        this.loadingView.setVisibility(View.VISIBLE);
        // The adapter is given the same list object that the callback later clears and refills
        // before it calls notifyDataSetChanged.
        this.adapter = new StockListAdapter(getActivity(), this.stocks, textView);
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new HotStockItemClickListener(this));
        loadHotStocks();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is built in onCreate and reused. When the fragment's view is recreated, it may
        // still sit in its old container, and Android throws if a view that has a parent is added
        // again, so it is detached first.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    private void loadHotStocks() {
        this.requestHelper.request(ApiUrls.DEAL_TOP_STOCK_URL, new HotStockDataCallback(this));
    }
}
