/*
 * Lists forum replies written by one user. The user is chosen by the "uid" intent extra or, when
 * that is 0 or absent, is the signed-in user. onCreate sets up the list with both pull gestures
 * and attaches MyResponseListListener, then starts the list's refresh instead of calling
 * loadResponses itself. loadResponses requests the current page through the loading helper, with
 * MyResponseCallback as the receiver. ResponseAdapter draws its rows from the shared responses
 * list of string arrays.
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
import com.soldanix.bbs.PostTextFormatter;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class MyResponseActivity extends BaseActivity {

    XListView listView;
    TextView emptyView;
    ResponseAdapter adapter;

    /**
     * LinkedList.get walks from the nearer end, so each bound row costs time in proportion to its
     * distance from an end.
     */
    LinkedList<String[]> responses = new LinkedList<String[]>();
    int page = 0;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        setHeadTitle("TA的回复");
        // 初始化用户信息
        userId = getIntent().getIntExtra("uid", 0);
        if (userId == 0) {
            userId = AccountManager.getInstance().getProfile().getServerUid();
            setHeadTitle("我的回复");
        }

        listView = (XListView) findViewById(R.id.xlv);
        emptyView = (TextView) findViewById(R.id.kc);
        emptyView.setText("暂无回复");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        adapter = new ResponseAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new MyResponseListListener(this));
        listView.startRefresh();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new ResponseItemClickListener(this));
    }

    /**
     * Holds the uid whose replies are fetched; it stays 0 only until onCreate resolves it.
     */
    private int userId;

    final void loadResponses() {
        String url =
                String.format(ApiUrls.BBS_0610_URL, userId, page, 20);
        getLoadingHelper().request(url, new MyResponseCallback(this));
    }

    class ResponseAdapter extends BaseAdapter {
        ResponseViewHolder holder = null;

        private ResponseAdapter() {
        }

        private class ResponseViewHolder {
            TextView nameView;
            TextView timeView;
            TextView contentView;
            ImageView avatarView;
            PostTextFormatter contentHelper;
        }

        @Override
        public int getCount() {
            return responses.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null here and id 0 from getItemId for every row, so click handling has to
            // read responses by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View cnvertView, ViewGroup arg2) {
            if (cnvertView == null) {
                cnvertView = LayoutInflater.from(MyResponseActivity.this).inflate(
                        R.layout.item_my_response, null);
                holder = new ResponseViewHolder();
                holder.contentView = (TextView) cnvertView.findViewById(R.id.cbres_content);
                holder.nameView = (TextView) cnvertView.findViewById(R.id.cbres_name);
                holder.timeView = (TextView) cnvertView.findViewById(R.id.cbres_time);
                holder.avatarView = (ImageView) cnvertView.findViewById(R.id.cbres_tx);
                // Each inflated row gets its own formatter, which is reused while the row is
                // recycled.
                holder.contentHelper =
                        new PostTextFormatter(MyResponseActivity.this);
                cnvertView.setTag(holder);
            } else {
                holder = (ResponseViewHolder) cnvertView.getTag();
            }
            // Row layout: [2] text, passed through the formatter, [3] time, [5] name, [6] avatar
            // URL.
            String[] resp = responses.get(position);
            // A failure such as a too-short array is printed, and the row is returned as far as it
            // was filled, possibly still holding a recycled row's old values.
            try {
                holder.contentHelper.formatText(holder.contentView, resp[2]);
                holder.nameView.setText(resp[5]);
                holder.timeView.setText(resp[3]);
                ImageLoader.getInstance()
                           .displayImage(resp[6], holder.avatarView,
                                   ImageOptions.getDefaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cnvertView;
        }
    }
}
