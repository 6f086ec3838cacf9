/*
 * Shows a user's bonus records in a pull-to-refresh list. The view tree is built once in onCreate
 * and handed out again by onCreateView. startRefresh triggers PagingListener.onRefresh, which
 * resets page and calls loadBonusList; BonusListCallback then fills items, advances page and
 * notifies mAdapter, and onLoadMore asks for the next page with the same counter.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class BonusListFragment extends BaseFragment {
    protected BonusAdapter mAdapter;
    /**
     * Zero-based page for the next request; reset to 0 on refresh and incremented by
     * BonusListCallback after each reply.
     */
    protected int page;
    /**
     * Read from the "uid" argument in onCreate and sent with every request.
     */
    protected int uid;
    private TextView emptyView;
    XListView listView;
    private View rootView;
    View loadingView;
    private ViewHolder holder;
    /**
     * Each entry is one record's "~"-split fields, which getView reads by index.
     */
    protected LinkedList<String[]> items = new LinkedList<>();

    class BonusAdapter extends BaseAdapter {
        private BonusAdapter() {
        }

        @Override
        public int getCount() {
            // Toggling the empty view here keeps it in step with each adapter refresh, as the list
            // reads the count after notifyDataSetChanged.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new row inflates item_bonus and caches its text views in the
            // tag, and a reused row reads them back.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bonus, null);
                holder.timeText = (TextView) view.findViewById(R.id.mcp_time);
                holder.remarkText = (TextView) view.findViewById(R.id.mcp_bz);
                holder.ypmText = (TextView) view.findViewById(R.id.mcp_ypm);
                holder.sylText = (TextView) view.findViewById(R.id.mcp_syl);
                holder.jjText = (TextView) view.findViewById(R.id.mcp_jj);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each record must hold at least six fields, since index 5 is read; field 3 is not
            // displayed.
            String[] item = items.get(position);
            holder.timeText.setText(item[0]);
            holder.jjText.setText(item[1] + "元");
            holder.remarkText.setText("备注：" + item[2]);
            holder.sylText.setText(item[4]);
            holder.ypmText.setText(item[5]);
            return view;
        }
    }

    private class PagingListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // Restarting from page 0 makes BonusListCallback clear items before appending.
            page = 0;
            loadBonusList();
        }

        @Override
        public void onLoadMore() {
            // Uses the current page, which the previous reply already advanced.
            loadBonusList();
        }
    }

    private class ViewHolder {
        TextView timeText;
        TextView remarkText;
        TextView ypmText;
        TextView sylText;
        TextView jjText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startRefresh drives the first load through the refresh listener, so uid and the views
        // must be set up first.
        this.uid = getArguments().getInt("uid");
        initViews();
        this.listView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detach the cached root view before it is handed out again
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    /**
     * Must run before startRefresh in onCreate; the loading view starts visible until the first
     * reply or error hides it.
     */
    private void initViews() {
        this.rootView = inflateView(R.layout.xlistview_notitlebar);
        this.emptyView = (TextView) this.rootView.findViewById(R.id.kc);
        this.emptyView.setText("暂无奖金");
        this.listView = (XListView) this.rootView.findViewById(R.id.xlv);
        this.mAdapter = new BonusAdapter();
        this.listView.setAdapter(this.mAdapter);
        this.listView.setPullLoadEnable(true);
        this.listView.setXListViewListener(new PagingListener());
        this.loadingView = this.rootView.findViewById(R.id.loading);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must be a BaseFragmentActivity; the URL gets uid, page, 0 and 20 in that
     * order, and the reply goes to a new BonusListCallback.
     */
    private void loadBonusList() {
        ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(String.format(ApiUrls.GSG_BONUS_URL, this.uid, this.page, 0, 20), new BonusListCallback(this));
    }
}
