/*
 * Lists followed users or fans, either for the signed-in user or for another user whose uid
 * arrives in the intent. onCreate reads the intent extras, picks a header title, replaces a zero
 * uid with the account's server uid, sets up the pull-to-refresh list and calls loadData. loadData
 * formats the request from the uid, the list kind, the row style and the page, and passes it to
 * the loading helper with a callback built around this activity. FollowAdapter picks one of two
 * row layouts by the type field: plain user rows, or followed-room rows with an unfollow button.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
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
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseActivity {

    /**
     * The user whose list is shown; a value of 0 from the intent means the signed-in user and is
     * replaced in onCreate.
     */
    int uid;
    /**
     * The row style, read from the "usertype" extra rather than the "type" extra: 0 gives plain
     * user rows and 1 gives followed-room rows.
     */
    int type;
    List<String[]> items = new ArrayList<String[]>();
    FollowAdapter adapter;
    int page = 1;
    XListView listView;
    /**
     * The list kind, read from the "type" extra with a default of 1: 1 titles the screen as
     * follows and 2 as fans.
     */
    private int userType;
    View loadingView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.xlistview);
        Intent intent = getIntent();
        uid = intent.getIntExtra("uid", 0);
        userType = intent.getIntExtra("type", 1);
        type = intent.getIntExtra("usertype", 0);
        // Example: uid 0, userType 1 and type 1 give the followed-streamers title; uid 0 and
        // userType 2 give the own-fans title; a given uid with userType 1 gives the "Ta的关注" title.
        // Any other userType sets no title.
        if (uid == 0) {
            if (userType == 1) {
                if (type == 1)
                    setHeadTitle("我关注的播主");
                else
                    setHeadTitle("我的关注");
            } else if (userType == 2) {
                setHeadTitle("我的粉丝");
            }

            // The uid is replaced only after the title is chosen, because the title branch depends
            // on the uid having been 0.
            uid = AccountManager.getInstance().getProfile().getServerUid();
        } else {
            if (userType == 1) {
                setHeadTitle("Ta的关注");
            } else if (userType == 2) {
                setHeadTitle("Ta的粉丝");
            }
        }

        emptyView = (TextView) findViewById(R.id.kc);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new FollowAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new FollowListRefreshListener(this));
        loadData();
        listView.setOnItemClickListener(new FollowListItemClickListener(this));
    }

    final void loadData() {
        // The arguments are uid, userType, type, page and a page size of 20, in that order.
        String url = String.format(ApiUrls.USER_0715_URL, uid, userType, type, page, 20);
        getLoadingHelper().request(url, new FollowListLoadCallback(this));
    }

    class FollowAdapter extends BaseAdapter {
        // outer activity, used by FollowListDeleteClickListener
        final FollowListActivity activity = FollowListActivity.this;

        /**
         * This shared holder is overwritten on every getView call before it is used.
         */
        private FollowViewHolder holder;

        private FollowAdapter() {
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            String[] item = items.get(position);
            // A recycled view is cast to this style's holder, so every row in one list has to use
            // the same type; for a type other than 0 or 1, convertView is returned unchanged.
            if (type == 0) {
                if (convertView == null) {
                    holder = new FollowViewHolder();
                    convertView = LayoutInflater.from(FollowListActivity.this).inflate(
                            R.layout.item_user, null);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.user_name);
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.user_tx);
                    convertView.setTag(holder);
                } else {
                    holder = (FollowViewHolder) convertView.getTag();
                }
                holder.nameView.setText(item[2]);
                // In this style the avatar URL is optional: items with only three entries show
                // just the name.
                if (item.length > 3)
                    ImageLoader.getInstance().displayImage(item[3],
                            holder.avatarView, ImageOptions.getDefaultOptions());
            } else if (type == 1) {
                if (convertView == null) {
                    holder = new FollowViewHolder();
                    convertView = LayoutInflater.from(FollowListActivity.this).inflate(
                            R.layout.item_followed_liveroom, null);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.mgz_name);
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.mgz_tx);
                    holder.unfollowView = (TextView) convertView
                            .findViewById(R.id.mgz_qxgz);
                    holder.descView = (TextView) convertView
                            .findViewById(R.id.mgz_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (FollowViewHolder) convertView.getTag();
                }

                holder.nameView.setText(item[2]);
                // This style needs at least five entries per item: the name at index 2, the avatar
                // URL at 3 and the description at 4.
                ImageLoader.getInstance().displayImage(item[3], holder.avatarView, ImageOptions.getDefaultOptions());
                holder.descView.setText(item[4]);
                // A new listener is made on every bind, so the button carries the position of the
                // row it now shows, not the position it was first built for.
                holder.unfollowView.setOnClickListener(new FollowListDeleteClickListener(this, position));
            }
            return convertView;
        }

        private class FollowViewHolder {
            TextView nameView;
            ImageView avatarView;
            TextView unfollowView;
            TextView descView;

        }

    }
}
