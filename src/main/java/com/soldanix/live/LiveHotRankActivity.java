/*
 * Shows a paged, pull-to-refresh ranking of live rooms built from LiveRoomInfo objects. initView
 * sets up the XListView, adapter and click listeners and shows the loading view; loadRank then
 * requests the current page, with HotRankCallback as the receiver. onLoadFinished hides the
 * loading view and ends both the refresh and the load-more indicators. HotRankAdapter reads
 * rankList in getCount and getView, so what is drawn is whatever rankList holds at that moment.
 */
package com.soldanix.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

/** 热门排行 */
public class LiveHotRankActivity extends BaseActivity {

    /**
     * Public and mutable; loadRank formats its current value into the URL, and onRefresh resets it
     * to 1.
     */
    public int page = 1;
    XListView listView = null;
    HotRankAdapter adapter = null;
    private View loadingView;
    
    /**
     * volatile covers only the list reference; the list contents carry no synchronization of their
     * own.
     */
    volatile LinkedList<LiveRoomInfo> rankList=new LinkedList<LiveRoomInfo>();
    
    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
        loadRank();
    }

    private void initView() {
        setContentView(R.layout.xlistview);
        setHeadTitle("热门排行");
        listView = (XListView) findViewById(R.id.xlv);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new HotRankRefreshListener());
        adapter = new HotRankAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HotRankItemClickListener(this));
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }
    
    /** 列表刷新事件的响应者 */
    class HotRankRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // A refresh starts again from page 1 and turns load-more back on, while onLoadMore
            // leaves the page value as it is.
            page = 1;
            listView.setPullLoadEnable(true);
            loadRank();
        }       
        @Override
        public void onLoadMore() {
            loadRank();
        }
    }
    
    private void loadRank(){
        String url=String.format(ApiUrls.LIVE_0301_URL, 1,page,20);
        getLoadingHelper().request(url, new HotRankCallback(this));
    }
    
    /**
     * Both indicators are stopped because the finished request may have come from either a
     * pull-down refresh or a load-more.
     */
    final void onLoadFinished(){
        loadingView.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    
    public class HotRankAdapter extends BaseAdapter {
        // outer activity, reachable from the avatar click listener
        final LiveHotRankActivity activity = LiveHotRankActivity.this;
        private LayoutInflater inflater;
        private HotRankItemHolder holder;

        public HotRankAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return rankList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing when there are no rows; otherwise position must be
            // in range.
            return rankList.size() == 0 ? null : rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_broadcast_list, null);
                holder = new HotRankItemHolder();
                holder.rankView = (TextView) convertView.findViewById(R.id.mc1);
                holder.roomNameView = (TextView) convertView.findViewById(R.id.mc2);
                holder.infoView = (TextView) convertView.findViewById(R.id.zt);
                holder.hotView = (TextView) convertView.findViewById(R.id.gg);
                holder.rankNumView = (TextView) convertView.findViewById(R.id.rq);
                holder.statusView = (TextView) convertView.findViewById(R.id.sta);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.tx);
                convertView.setTag(holder);
            } else
                holder = (HotRankItemHolder) convertView.getTag();
            
            // With no data only the bare inflated row is returned, leaving the holder's views
            // unbound.
            if(rankList.size()==0){
                   return convertView;
            }
            // Positions 0 to 2 get medal backgrounds with empty text; from position 3 on, the
            // 1-based number is shown, e.g. position 9 shows "10", and the background is cleared
            // because a recycled row may still carry a medal.
            if (position < 3) {
                holder.rankView.setText("");
                switch (position) {
                case 0:
                    holder.rankView.setBackgroundResource(R.drawable.ic_rank_1);
                    break;
                case 1:
                    holder.rankView.setBackgroundResource(R.drawable.ic_rank_2);
                    break;
                case 2:
                    holder.rankView.setBackgroundResource(R.drawable.ic_rank_3);
                    break;
                default:
                    holder.rankView.setBackgroundResource(0);
                    break;
                }
            } else {
                holder.rankView.setBackgroundResource(0);
                holder.rankView.setText(String.valueOf(position+1));
            }
            LiveRoomInfo item = rankList.get(position);
            holder.roomNameView.setText("直播室：" +item.roomName);
            holder.infoView.setText(item.roomIntro);
            holder.hotView.setText(item.notice);
            // -1 marks "no value": any negative hotValue leaves the count blank, while 0 and above
            // are shown as digits.
            int rankTxt=-1;
            try {
                rankTxt=item.hotValue;
            } catch (Exception e) {
            }
            if(rankTxt>=0)
                holder.rankNumView.setText(String.valueOf(rankTxt));
            else
                holder.rankNumView.setText("");
            // liveState 1 shows the live label in red, 2 shows the away label in gray, and every
            // other value shows the not-started label in gray.
            if( item.liveState== 1) {
                holder.statusView.setText("直播中");
                holder.statusView.setTextColor(Color.rgb(204, 0, 0));
            } else if (item.liveState == 2) {
                holder.statusView.setText("离开");
                holder.statusView.setTextColor(Color.GRAY);
            } else {
                holder.statusView.setText("未开播");
                holder.statusView.setTextColor(Color.GRAY);
            }
            ImageLoader.getInstance().displayImage(item.avatarUrl, holder.avatarView, ImageOptions.getDefaultOptions());
            // A new listener is set on each bind, so a recycled avatar view opens the user for its
            // current position.
            holder.avatarView.setOnClickListener(new OpenUserHomeListener(this,position));
            return convertView;
        }

        /**
         * Holds the seven row views looked up once when a row is inflated and stored as that row's
         * tag.
         */
        private final class HotRankItemHolder {
            TextView rankView, roomNameView, infoView, hotView, rankNumView, statusView;
            ImageView avatarView;
        }
    }
}
