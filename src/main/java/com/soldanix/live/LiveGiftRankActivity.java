/*
 * Shows a paged, pull-to-refresh list of gift ranking rows, each held as a String array in
 * rankList. onCreate wires the XListView and shows the loading view, then issues the first request
 * through loadRank, with GiftRankCallback as the receiver. GiftRankAdapter draws rows straight
 * from the shared rankList and also toggles the empty-state text each time the list asks for its
 * count.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class LiveGiftRankActivity extends BaseActivity {

    XListView listView;
    GiftRankAdapter adapter;
    View loadingView;
    /**
     * Page number put into the request URL; it starts at 1.
     */
    int page = 1;
    private TextView emptyView;
    
    /**
     * Each entry is one row. getView reads index 2 as the name, 3 as the avatar image URL and 4 as
     * the info text, so every array needs at least five elements.
     */
    ArrayList<String[]> rankList = new ArrayList<String[]>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gift_rank);
        setHeadTitle("今日礼物排行");
        listView = (XListView) findViewById(R.id.xlv);
        // Must be found before setAdapter, because getCount touches it as soon as the list queries
        // the adapter.
        emptyView=(TextView) findViewById(R.id.kc);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new GiftRankAdapter();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        listView.setXListViewListener(new GiftRankRefreshListener(this));
        loadRank();
        listView.setAdapter(adapter);
    }
    
    final void loadRank(){
        // The format arguments are 3, the current page and 20, in that order; the hot rank screen
        // fills the same URL with 1 in the first slot.
        String url = String.format(ApiUrls.LIVE_0301_URL, 3, page,20);
        getLoadingHelper().request(url, new GiftRankCallback(this));
    }
    
    /** 列表行数据的容器 */
    private class GiftRankHolder {
        TextView rankView,nameView,infoView;
        ImageView avatarView;
        public GiftRankHolder(View itemView) {
            rankView = (TextView) itemView.findViewById(R.id.paiming);
            nameView = (TextView) itemView.findViewById(R.id.mc2);
            infoView = (TextView) itemView.findViewById(R.id.zt);
            avatarView = (ImageView) itemView.findViewById(R.id.tx);
        }
    }
    
    /** 礼物排行列表用的适配器 */
    class GiftRankAdapter extends BaseAdapter {
        /**
         * One holder field is shared by all getView calls and is overwritten on each call with the
         * row being bound.
         */
        GiftRankHolder holder = null;

        private GiftRankAdapter() {}

        @Override
        public int getCount() {
            // This runs on every count query, so the empty text is visible exactly when there are
            // no rows and follows each data change the list picks up.
            if(rankList.size()==0){
	   	           emptyView.setVisibility(View.VISIBLE);
	   	          }else{
	   	           emptyView.setVisibility(View.GONE);
	   	          }
            return rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String[] rankInfo = rankList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(LiveGiftRankActivity.this).inflate(R.layout.item_live_gift_rank,
                        null);
                holder = new GiftRankHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (GiftRankHolder) convertView.getTag();
            holder.nameView.setText(rankInfo[2]);
            holder.infoView.setText(rankInfo[4]);
            ImageLoader.getInstance().displayImage(rankInfo[3], holder.avatarView, ImageOptions.getDefaultOptions());
            // The top three positions show medal backgrounds with no text; the others show the
            // 1-based rank, e.g. position 3 shows "4". Text and background are reset in every
            // branch because a recycled row may still carry the other style.
            switch (position) {
            case 0:
                holder.rankView.setText("");
                holder.rankView.setBackgroundResource(R.drawable.ic_rank_1);
                break;
            case 1:
                holder.rankView.setText("");
                holder.rankView.setBackgroundResource(R.drawable.ic_rank_2);
                break;
            case 2:
                holder.rankView.setText("");
                holder.rankView.setBackgroundResource(R.drawable.ic_rank_3);
                break;
            default:
                holder.rankView.setText((position + 1) + "");
                holder.rankView.setBackgroundResource(0);
                break;
            }
            return convertView;
        }

    }
}
