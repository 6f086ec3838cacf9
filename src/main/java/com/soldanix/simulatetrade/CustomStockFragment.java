/*
 * Shows the user's custom stocks in a grid that is built once in onCreate and handed back on every
 * onCreateView. A CustomStockManager fetches quotes and loads the stock list. The adapter shows
 * that list, and CustomStockLoadCallback reloads it and redraws the grid when new quotes arrive.
 * Tapping a stock opens the buy screen. Tapping the empty-state view asks the hosting activity to
 * switch tabs through OnTabSwitchListener.
 */
package com.soldanix.simulatetrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cf8.live.R;
import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.NetworkRequester;

public class CustomStockFragment extends BaseFragment {
	private View rootView;

	OnTabSwitchListener listener;

	public interface OnTabSwitchListener {
		public void selectTab(int idx);
	}

	StockListAdapter adapter;
	CustomStockManager stockLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkRequester loader = ((BaseFragmentActivity) getActivity())
				.getLoadingHelper();
		// The view is inflated here rather than in onCreateView, so one instance is kept and
		// onCreateView only returns it.
		rootView = inflateView(R.layout.fragment_select_custom);
		GridView cusGV = (GridView) rootView.findViewById(R.id.cus_gv);

		View kc = rootView.findViewById(R.id.kc);

		stockLoader = new CustomStockManager(getActivity(), loader);
		// The listener is set before refreshQuotes so the quote update can reach
		// CustomStockLoadCallback.
		stockLoader.setListener(new CustomStockLoadCallback(this));
		stockLoader.refreshQuotes();
		stockLoader.loadQueue();

		// kc is passed as the adapter's empty view, which the adapter shows whenever the list has
		// no stocks.
		adapter = new StockListAdapter(getActivity(), stockLoader.getStocks(), kc);
		adapter.notifyDataSetChanged();
		cusGV.setAdapter(adapter);

		cusGV.setOnItemClickListener(new CustomStockItemClickListener(this));
		kc.setOnClickListener(new CustomStockSwitchClickListener(this));
	}

	public void refreshStocks() {
		stockLoader.refreshQuotes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused across onCreateView calls, so it is first detached from any earlier
		// container; adding a view that still has a parent throws IllegalStateException.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement OnTabSwitchListener, or this cast throws
		// ClassCastException on attach.
		listener = (OnTabSwitchListener)activity;
	}
}
