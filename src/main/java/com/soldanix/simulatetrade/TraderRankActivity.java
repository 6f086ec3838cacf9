/*
 * Shows a paged, pull-to-refresh leaderboard whose kind comes from the intent extra "t".
 * loadRankPage requests the current page for rankType. parseRankData turns a reply into rows, with
 * rows split on "|" and fields split on ",". It clears the list when page is 1 and moves page
 * forward after every non-empty reply. RankAdapter draws each row's level as up to twelve icons
 * plus a coloured change percentage. finishLoading hides the loading view and stops both list
 * indicators.
 */
package com.soldanix.simulatetrade;

import static com.soldanix.simulatetrade.util.Utils.parseFloat;
import static com.soldanix.simulatetrade.util.Utils.parseInt;

import android.graphics.Color;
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
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 高手排行版
 */
public class TraderRankActivity extends BaseActivity {
    XListView listView;
    RankAdapter adapter;
    List<String[]> rankItems = new ArrayList<>();
    /**
     * Holds the next page to request. It starts at 1 and advances only when parseRankData receives
     * data.
     */
    int page = 1;
    /**
     * 0:月收益 1:总收益 2:成功率 3:操盘等级 4:周收益 5:日收益
     */
    private int rankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_rank);

        TextView titleText = (TextView) findViewById(R.id.frag_tv);
        TextView titleText2 = (TextView) findViewById(R.id.frag_tv2);

        Bundle bundle = this.getIntent().getExtras();
        // The extras bundle must be present. "t" defaults to 0 and must lie in 0–5 because it
        // indexes rankTitles.
        String title = bundle.getString("arg");
        rankType = bundle.getInt("t");
        setHeadTitle(rankTitles[rankType]);
        // Rank type 3, the level ranking, shows a fixed column header instead of the passed title.
        if (rankType == 3) {
            titleText.setText("总收益率");
        } else {
            titleText.setText(title);
        }

        titleText2.setText("等级");

        listView = (XListView) findViewById(R.id.frag_xlv);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        adapter = new RankAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new TraderRankRefreshListener(this));
        listView.setOnItemClickListener(new TraderRankItemClickListener(this));

        loadRankPage();

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The order matches the rankType codes. Field initializers run at construction, so the array
     * is ready before onCreate reads it.
     */
    private String[] rankTitles = {"月收益榜", "总收益榜", "成功率", "操盘等级", "周收益榜", "日收益榜"};

    class RankAdapter extends BaseAdapter {
        /**
         * One holder field is shared and reassigned on every getView call. It always points at the
         * row being bound at that moment.
         */
        RankViewHolder holder = null;

        private RankAdapter() {
        }

        class RankViewHolder {
            TextView nameView;//名称
            TextView changeView;//收益率

            ImageView levelIcon1;
            ImageView levelIcon2;
            ImageView levelIcon3;
            ImageView levelIcon4;
            ImageView levelIcon5;
            ImageView levelIcon6;
            ImageView levelIcon7;
            ImageView levelIcon8;
            ImageView levelIcon9;
            ImageView levelIcon10;
            ImageView levelIcon11;
            ImageView levelIcon12;
        }

        @Override
        public int getCount() {
            return rankItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rankItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new RankViewHolder();
                convertView = LayoutInflater.from(TraderRankActivity.this).inflate(R.layout.item_master_list_lv, null);
                // 名称
                holder.nameView = (TextView) convertView.findViewById(R.id.frag_name);
                // 收益率
                holder.changeView = (TextView) convertView.findViewById(R.id.frag_con);

                // 等级图标
                holder.levelIcon1 = (ImageView) convertView.findViewById(R.id.mdlv_dj1);
                holder.levelIcon2 = (ImageView) convertView.findViewById(R.id.mdlv_dj2);
                holder.levelIcon3 = (ImageView) convertView.findViewById(R.id.mdlv_dj3);
                holder.levelIcon4 = (ImageView) convertView.findViewById(R.id.mdlv_dj4);
                holder.levelIcon5 = (ImageView) convertView.findViewById(R.id.mdlv_dj5);
                holder.levelIcon6 = (ImageView) convertView.findViewById(R.id.mdlv_dj6);
                holder.levelIcon7 = (ImageView) convertView.findViewById(R.id.mdlv_dj7);
                holder.levelIcon8 = (ImageView) convertView.findViewById(R.id.mdlv_dj8);
                holder.levelIcon9 = (ImageView) convertView.findViewById(R.id.mdlv_dj9);
                holder.levelIcon10 = (ImageView) convertView.findViewById(R.id.mdlv_dj10);
                holder.levelIcon11 = (ImageView) convertView.findViewById(R.id.mdlv_dj11);
                holder.levelIcon12 = (ImageView) convertView.findViewById(R.id.mdlv_dj12);

                convertView.setTag(holder);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }

            String[] data = rankItems.get(position);

            // The level is drawn greedily in twelve slots worth 25, 5 or 1. Example: 37 gives 25
            // (12 left), 5 (7), 5 (2), 1, 1, and the remaining seven slots are hidden. Any amount
            // above 12×25=300 is not shown.
            int dj = parseInt(data[0]);//用户等级
            ImageView[] levelViews = {holder.levelIcon1, holder.levelIcon2, holder.levelIcon3,
                    holder.levelIcon4, holder.levelIcon5, holder.levelIcon6,
                    holder.levelIcon7, holder.levelIcon8, holder.levelIcon9,
                    holder.levelIcon10, holder.levelIcon11, holder.levelIcon12};
            for (int i = 0; i < levelViews.length; i++) {
                // Visibility is reset for every slot because recycled rows may have hidden icons
                // left over from an earlier row.
                levelViews[i].setVisibility(View.VISIBLE);
                if (dj >= 25) {
                    levelViews[i].setImageResource(R.drawable.img_dj_25);
                    dj -= 25;
                } else if (dj >= 5) {
                    levelViews[i].setImageResource(R.drawable.img_dj_5);
                    dj -= 5;
                } else if (dj > 0) {
                    levelViews[i].setImageResource(R.drawable.img_dj_1);
                    dj -= 1;
                } else {
                    levelViews[i].setImageResource(0);
                    levelViews[i].setVisibility(View.GONE);
                }
            }

            // Field 3 is the nickname and field 4 the change percentage.
            holder.nameView.setText(data[3]);//用户昵称

            // 亏损为绿色，否则为红色
            try {
                // A negative value is shown green; zero or above is shown red.
                if (parseFloat(data[4]) < 0) {
                    holder.changeView.setTextColor(Color.GREEN);
                } else {
                    holder.changeView.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw field text is shown with "%" appended, whether or not it parsed.
            holder.changeView.setText(data[4] + "%");

            return convertView;
        }
    }


    /**
     * 加载高手排行
     */
    final void loadRankPage() {
        // The page number fills the first format slot and rankType the second.
        String url = String.format(ApiUrls.GSG_MONCPTOP_URL, page, rankType);
        getLoadingHelper().request(url, new TraderRankCallback(this));
    }

    void parseRankData(String str) {
        synchronized (new byte[0]) {
            // A null or empty reply leaves both the list and page unchanged.
            if (str != null && !str.equals("")) {
                String[] data1 = str.split("\\|");
                // On page 1 the list is cleared, so a first load or refresh replaces the rows
                // instead of appending to them.
                if (page == 1) {
                    rankItems.clear();
                }
                for (int i = 0; i < data1.length; i++) {
                    String[] data2 = data1[i].split("\\,");
                    rankItems.add(data2);
                }
                page++;
            }
        }
    }

    View loadingView;

    /**
     * Both indicators are stopped whichever one was active, and stopping an idle one is harmless
     * here.
     */
    final void finishLoading() {
        loadingView.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
