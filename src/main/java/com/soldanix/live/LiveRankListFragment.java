/*
 * Shows a paged list of live rooms ranked by position, filled from a text reply that uses '|' and
 * '~' as delimiters. Pulling down or up calls requestData, which sends one reused HttpRequest.
 * DataResponseListener stores the reply text in responseData and posts message 4099 to handler.
 * parseResponse splits such text into string arrays while holding lock, and LiveListAdapter maps
 * fields 2 to 7 of each array onto a row. The views are built in onCreate, so onCreateView only
 * hands back the cached root.
 */
package com.soldanix.live;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.core.net.http.client.HttpClient;
import com.core.net.http.client.HttpMethod;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.core.net.http.client.RequestMode;
import com.core.net.http.client.ResponseType;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class LiveRankListFragment extends BaseFragment {

    private View rootView;
    private TextView titleText;
    XListView listView;
    private int loadState;
    protected LiveListAdapter adapter;
    /**
     * One entry per room record, already split on '~'; the adapter counts and indexes this list
     * directly each time it draws a row.
     */
    protected LinkedList<String[]> items = new LinkedList();
    private AdapterView.OnItemClickListener itemClickListener = new RoomItemClickListener(this);
    View loadingView;
    /**
     * parseResponse holds this monitor, so a page-1 clear and the appends that follow form one
     * step for any other code that synchronizes on it.
     */
    protected Object lock = new Object();
    /**
     * Page number put into the list URL; onRefresh resets it to 1, and page 1 also makes
     * parseResponse clear old entries.
     */
    public int page = 1;
    boolean loading = false;

    /**
     * One request object, rewritten field by field on every call to requestData.
     */
    private HttpRequest request = new HttpRequest();
    private DataResponseListener responseListener = new DataResponseListener();

    // 返回数据
    String responseData = "";
    /**
     * Receives the message codes posted by sendMessage; DataResponseListener posts 4099 after it
     * has stored responseData.
     */
    protected Handler handler = new RefreshHandler(this);

    /**
     * Fills the shared request for a GET of the current page with a text reply. It calls cancelAll
     * on the shared client before execute, because the same request object and listener are reused
     * for every page.
     */
    private void requestData() {
        request.mode = RequestMode.DYNAMIC;
        request.body = null;
        request.method = HttpMethod.GET;
        request.responseType = ResponseType.TEXT;
        request.url = String.format(ApiUrls.ROOM_GROUP_LIST_URL, page);
        request.listener = responseListener;
        LogUtil.log("直播室列表", request.url + "___");
        HttpClient.getInstance().cancelAll();
        HttpClient.getInstance().execute(request);

        loading = true;
    }

    // 更新数据，需要同步
    public boolean parseResponse(String data, LinkedList<String[]> list) {
        // Appends parsed records to the list that is passed in. When page is 1, however, the items
        // field is the one cleared, whatever list the caller passes.
        synchronized (lock) {
            try {
                // Null or blank input returns false before the page-1 clear, so the old rows stay.
                if (data == null || data.trim().equals("")) {
                    return false;
                }
                // 初始化加载，清除旧数据
                if (page == 1) clearItems();
                // Example: "1~a~b|x" yields the record ["1","a","b"]; "x" has no '~', so it is a
                // single field and is dropped by the length check.
                String[] resSet = data.split("\\|");
                for (String temp : resSet) {
                    String[] temps = temp.split("~");
                    if (temps.length > 1) {
                        list.add(temps);
                    }
                }
            } catch (Exception e) {
                // Any exception returns false, but records appended before it stay in the list;
                // otherwise the result is true, even when nothing was added.
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fresh Message that carries only the code and posts it to handler.
     */
    protected void sendMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    //上拉加载类，下拉刷新类
    class RefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // Pull-down starts again from the first page, so parseResponse clears the old rows.
            page = 1;
            requestData();
        }

        @Override
        public void onLoadMore() {
            // Load-more sends the current page value unchanged.
            requestData();
        }
    }

    /**
     * Keeps only the text form of the reply; body and responseCode are not read, so parsing is
     * left to whatever handles code 4099.
     */
    class DataResponseListener implements QuoteResponseListener {
        @Override
        public void onResponse(HttpRequest request, byte[] body, int responseCode,
                      String text) {
            responseData = text;
            LogUtil.log("DataResponse", text + "   ____");
            sendMessage(4099);
        }
    }

    //结束上拉加载和下拉刷新
    final void stopLoading() {
        // Ends both indicators, whichever gesture started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Empties items in place, so the adapter keeps reading the same list object.
     */
    private void clearItems() {
        if (items != null) {
            for (int i = 0; i < items.size(); ++i)
                items.remove(i);
            items.clear();
        }
    }

    public LiveRankListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs here, before onCreateView, so rootView already exists when the framework
        // asks for it; startRefresh comes after because listView is assigned inside initViews.
        this.initViews();
        listView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached rootView may still sit in the container of an earlier view creation. A view
        // can have only one parent, so it is detached before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        // Wires the pull list: load-more on, RefreshListener for both gestures, the adapter over
        // items, and the item click listener; the loading view starts out visible.
        rootView = inflateView(R.layout.xlistview_notitlebar);
        titleText = (TextView) rootView.findViewById(R.id.kc);

        listView = (XListView) rootView.findViewById(R.id.xlv);
        adapter = new LiveListAdapter();
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new RefreshListener());
        listView.setAdapter(adapter);

        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(itemClickListener);
    }

    public class LiveListAdapter extends BaseAdapter {

        /**
         * Calls getActivity() when the adapter is built, so the adapter must be created after the
         * fragment is attached, as it is in onCreate.
         */
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        private ViewHolder holder;


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for an empty list; otherwise it returns the raw String[] record at
            // that position.
            return items.size() == 0 ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its own ViewHolder stored as its tag, and a recycled row gets its
            // holder back from the tag, so the shared holder field always matches convertView.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_broadcast_list, null);
                holder = new ViewHolder();
                holder.rank = (TextView) convertView.findViewById(R.id.mc1);
                holder.title = (TextView) convertView.findViewById(R.id.mc2);
                holder.host = (TextView) convertView.findViewById(R.id.zt);
                holder.viewCount = (TextView) convertView.findViewById(R.id.gg);
                holder.startTime = (TextView) convertView.findViewById(R.id.rq);
                holder.status = (TextView) convertView.findViewById(R.id.sta);
                holder.thumbnail = (ImageView) convertView
                        .findViewById(R.id.tx);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With no data the row is returned unfilled.
            if (items.size() == 0) return convertView;

            // Ranks count from 1. Position 0 shows 第1名 in red, as do the other top-three
            // positions, while position 3 shows a plain "4" in light gray; both branches set the
            // color because recycled rows keep the last one.
            if (position < 3) {
                holder.rank.setTextColor(Color.rgb(204, 0, 0));
                holder.rank.setText(
                        "第" + (position + 1) + "名");

            } else {
                holder.rank.setText(String.valueOf(
                        position + 1
                ));
                holder.rank.setTextColor(Color.rgb(204, 204, 204));
            }
            // Each record needs at least eight fields: 2 title, 3 host, 4 view count, 5 start
            // time, 6 status flag and 7 thumbnail URL. Fields 0 and 1 are not shown.
            holder.title.setText(items.get(position)[2]);
            holder.host.setText(items.get(position)[3]);
            holder.viewCount.setText(items.get(position)[4]);
            holder.startTime.setText(items.get(position)[5]);
            // Only the exact string "1" counts as live (直播中 in red); any other value shows 离开 in
            // gray.
            if (items.get(position)[6].equals("1")) {
                holder.status.setText("直播中");
                holder.status.setTextColor(Color.rgb(204, 0, 0));
            } else {
                holder.status.setText("离开");
                holder.status.setTextColor(Color.GRAY);
            }
            // Loads the thumbnail by the URL in field 7, using the shared default image options.
            ImageLoader.getInstance().displayImage(items.get(position)[7], holder.thumbnail, ImageOptions.getDefaultOptions());

            return convertView;
        }

        private final class ViewHolder {
            TextView rank;
            TextView title;
            TextView host;
            TextView viewCount;
            TextView startTime;
            TextView status;
            ImageView thumbnail;
        }
    }
}
