/*
 * Shows a paged list of Reply messages in an XListView with pull-to-refresh and load-more.
 * onCreate builds the view once, binds ScripListAdapter to the shared messages list and sends the
 * first request. After that, ChatListRefreshListener starts each request and
 * ChatListResponseCallback fills messages, advances page and notifies the adapter. onCreateView
 * only hands back the view built in onCreate.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.live.ScripListAdapter;
import com.soldanix.model.Reply;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class ChatListFragment extends BaseFragment {
    private View rootView;


    /**
     * Next page to request; refresh sets it back to 1 and the response callback increments it
     * after each successful page.
     */
    int page = 1;

    XListView listView;

    private TextView emptyText;
    View loadingView;

    LinkedList<Reply> messages = new LinkedList<Reply>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView=inflateView(R.layout.xlistview_notitlebar);

        listView = (XListView) rootView.findViewById(R.id.xlv); // 获取xListView listView.
        emptyText=(TextView)rootView.findViewById(R.id.kc);
        emptyText.setText("还没和老师交流过呢");
        // Load-more stays off until the first page arrives, when the callback turns it on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        listView.setDivider(null);
        listView.setDividerHeight(DensityUtil.dipToPx(getActivity(), 15.0F));


        adapter = new ScripListAdapter(getActivity(), emptyText, messages);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new ChatListRefreshListener(this));
        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        loadMessages();
    }

    ScripListAdapter adapter;

    void loadMessages() {


        // No request is sent for the default uid; the loading view and both pull states are
        // cleared and the list is hidden.
        if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
            loadingView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setVisibility(View.GONE);
        } else {

            // Asks for 20 items of the current page for the current server uid; the middle
            // arguments are fixed at 1 and 0.
            String url = String.format(ApiUrls.OTH_0906_URL, AccountManager.getInstance().getProfile().getServerUid(),
                    1, 0, page, 20);
            ((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new ChatListResponseCallback(this));

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same rootView is returned on every call, so it is detached from any earlier parent
        // first, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }


        return rootView;
    }




}
