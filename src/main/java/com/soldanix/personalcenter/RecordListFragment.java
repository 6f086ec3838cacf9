/*
 * Shows one paged list of account records and requests pages of 20 rows whose responses
 * RecordListCallback handles. The "type" argument (1 to 4) picks the row adapter. onCreate builds
 * the views, sets the adapter and fires the first request. The callback then fills items, advances
 * page and toggles load-more. Pull-to-refresh resets page to 1 so the callback clears items, while
 * load-more reuses the current page. The TextView found in the layout is handed to each adapter as
 * its empty view.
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
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

/**
 * 各种记录
 *
 */
public class RecordListFragment extends BaseFragment {

    XListView listView;
    protected BaseAdapter adapter;
    private int type;
    /**
     * Shared with the adapter and RecordListCallback. The adapter reads this list, and the
     * callback clears and appends to it.
     */
    protected LinkedList<String[]> items = new LinkedList<String[]>();
    /**
     * The next 1-based page to request. The callback increments it after each response with status
     * "1".
     */
    protected int page = 1;
    private View rootView;
    private boolean loading = false;
    private TextView titleView;

    View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type selects both the adapter and the record kind sent in the URL. A missing int "type"
        // reads as 0, which hits the default branch and finishes the host activity.
        type = getArguments().getInt("type");
        // Views are built here in onCreate, before onCreateView, so listView and titleView already
        // exist when the adapter is created below.
        initViews();
        switch (type) {
            case 1:
                adapter = new ChongzhiAdapter(getActivity(), items, titleView);
                break;
            case 2:
                adapter = new XiaofeiAdapter(getActivity(), items, titleView);
                break;
            case 3:
                adapter = new JiangjinAdapter(getActivity(), items, titleView);
                break;
            case 4:
                adapter = new TixianRecordAdapter(getActivity(), items,titleView);
                break;
            default:
                getActivity().finish();
                break;
        }
        listView.setAdapter(adapter);

        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is built once and returned every time. It is first detached from any earlier
        // parent, because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        rootView = inflateView(R.layout.xlistview_notitlebar);
        titleView = (TextView) rootView.findViewById(R.id.kc);

        listView = (XListView) rootView.findViewById(R.id.xlv);
        // Load-more stays off until the callback handles a successful page-1 response.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ListRefreshListener());

        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);


    }

    private void loadData() {
        int currentUid = AccountManager.getInstance().getProfile().getServerUid();
        // The URL carries the current uid, type, page and a page size of 20.
        String url = String.format(ApiUrls.FIN_0813_URL, currentUid, type, page,
                20);
        ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new RecordListCallback(this));
    }

    private class ListRefreshListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            page = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            loadData();
        }
    }
}
