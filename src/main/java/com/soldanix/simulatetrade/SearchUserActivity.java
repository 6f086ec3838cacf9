/*
 * Searches for users by keyword and lists each match with avatar and nickname, with no transition
 * animation on open or close. Text changes go to UserSearchWatcher. searchUsers posts the keyword
 * with the current page, and the reply goes to UserSearchResponseListener. The list adapter is
 * attached only by addHeader, which also adds a header whose container addStockView fills with
 * tappable stock rows. A timer started in onResume and cancelled in onPause runs ShowKeyboardTask
 * after 200 ms.
 */
package com.soldanix.simulatetrade;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.StatusBarTinter;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SearchUserActivity extends BaseActivity {
    SearchResultAdapter adapter;
    XListView listView;
    View header;
    LinearLayout stocksContainer;
    LinearLayout searchLayout;
    /**
     * Current page, inserted into the search URL by searchUsers.
     */
    int page = 1;
    Timer timer;

    /**
     * Guards addHeader so the header is added and the adapter is set only once.
     */
    boolean headerAdded = false;

    /**
     * Backing list for SearchResultAdapter; the adapter's count is its size and getView reads it
     * by position.
     */
    List<UserAccount> users = new ArrayList<UserAccount>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 and 0 turns off the enter animation; onBackPressed and customBtn do the same
        // on exit.
        overridePendingTransition(0, 0);

        this.setContentView(R.layout.activity_search_user);
        // From KitKat on, the status bar is translucent, so the header is pushed down by the
        // status bar height and the bar is tinted with the theme's col_head2_bgcolor, falling back
        // to 0 if the attribute is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTranslucentStatus(true);
            StatusBarTinter tinter = new StatusBarTinter(this);
            View layout = this.findViewById(R.id.head_layout);
            FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) layout
                    .getLayoutParams();
            layParams.setMargins(0, DensityUtil.getStatusBarHeight(this), 0, 0);
            layout.setLayoutParams(layParams);
            tinter.setTintEnabled(true);
            tinter.setTintColor(this.obtainStyledAttributes(
                    new int[]{R.attr.col_head2_bgcolor}).getColor(0, 0x0));
        }
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        listView = (XListView) this.findViewById(R.id.xlv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The adapter is created here but not attached; addHeader sets it after adding the header
        // view.
        adapter = new SearchResultAdapter();
        listView.setOnItemClickListener(new UserItemClickListener(this));
        final EditText keywords = (EditText) findViewById(R.id.home_search);

        keywords.addTextChangedListener(new UserSearchWatcher(this));

        // The listener receives the input field so it can read the current keywords when the list
        // asks for more.
        listView.setXListViewListener(new UserListLoadListener(this, keywords));
    }

    @Override
    public void customBtn(View v) {
        this.finish();
        this.overridePendingTransition(0, 0);
    }

    final void addHeader() {
        if (!headerAdded) {
            header = LayoutInflater.from(this).inflate(
                    R.layout.header_search_stock, null);
            searchLayout = (LinearLayout) header.findViewById(R.id.sea_lin);
            stocksContainer = (LinearLayout) header
                    .findViewById(R.id.sea_lin_stocks);
            // The header is added before setAdapter because older Android versions reject
            // addHeaderView once a ListView has an adapter.
            listView.addHeaderView(header);
            listView.setAdapter(adapter);
            headerAdded = true;
        }
    }

    /**
     * Shows the first two entries of data as "first(second)"; for example, {"A","B"} gives "A(B)".
     * Each call appends another row to stocksContainer, which exists only after addHeader has run.
     */
    void addStockView(final String[] data) {
        View stockView = LayoutInflater.from(this).inflate(
                R.layout.item_serch_stock, null);
        ((TextView) stockView.findViewById(R.id.tvName)).setText(data[0] + "("
                + data[1] + ")");
        stockView.setOnClickListener(new StockOpenListener(this, data));
        stocksContainer.addView(stockView);
    }

    @Override
    protected void onResume() {
        timer = new Timer();
        // The task runs after 200 ms on the Timer's own background thread, not the UI thread.
        timer.schedule(new ShowKeyboardTask(this), 200);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancelling stops a pending task from running after the pause. A cancelled Timer cannot
        // schedule again, which is why onResume builds a new one each time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        /**
         * getItem and getItemId carry no data, so row data must be read from users by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserViewHolder holder;
            if (convertView == null) {
                holder = new UserViewHolder();
                convertView = LayoutInflater.from(SearchUserActivity.this)
                        .inflate(R.layout.item_user, null);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.user_tx);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.user_name);
                convertView.setTag(holder);
            } else {
                holder = (UserViewHolder) convertView.getTag();
            }

            // The name and the avatar are rebound on every call, so a recycled row never keeps a
            // previous user's data.
            holder.nameText.setText(users.get(position).nickName);
            ImageLoader.getInstance()
                    .displayImage(users.get(position).photoUrl,
                            holder.avatarView,
                            ImageOptions.getDefaultOptions());

            return convertView;
        }

        private class UserViewHolder {
            ImageView avatarView;
            TextView nameText;
        }
    }

    /**
     * Posts the keyword under the "word" key; the URL is formatted with the server uid, 1, the
     * current page and 20, in that order.
     */
    void searchUsers(String keywords) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("word", keywords);
        String url = String.format(ApiUrls.PUB_0003_URL,
                AccountManager.getInstance().getProfile().getServerUid(), 1, page, 20);
        getLoadingHelper().requestWithParams(postData, url,
                new UserSearchResponseListener
                        (this));
    }

}
