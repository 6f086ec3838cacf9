/*
 * Shows a list of game results, each row with up to three winners whose names open that user's
 * home screen. The view tree is built once in onCreate. GameAwardLoadListener turns the list's
 * load-more into loadAwards, and that request reports to GameAwardResponseCallback. The callback
 * fills the shared rows list through parseRows and then calls notifyDataSetChanged on
 * AwardAdapter, which reads rows and nothing else.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GameAwardFragment extends BaseFragment {
    /**
     * Each entry is one record already split on commas; entries are appended and nothing here
     * clears them.
     */
    private List<String[]> rows = new ArrayList<String[]>();
    View loadingView;
    private View rootView;
    XListView listView;
    AwardAdapter adapter;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Building the view in onCreate rather than onCreateView gives the fragment one view tree
        // and adapter for its whole life, and onCreateView returns that same tree each time.
        rootView = inflateView(R.layout.xlistview_notitlebar);
        listView = (XListView) rootView.findViewById(R.id.xlv);
        // Only pull-up loading is used, and GameAwardResponseCallback turns it off again after the
        // first reply.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setDivider(null);
        // The order matters: setDivider(null) resets the divider height to zero, so the 15dp
        // height has to be set after it. The result is an empty gap between rows with no line
        // drawn.
        listView.setDividerHeight(com.soldanix.simulatetrade.util.DensityUtil.dipToPx(getActivity(), 15.0F));
        adapter = new AwardAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new GameAwardLoadListener(this));
        listView.startLoadMore();
        loadingView = rootView.findViewById(R.id.loading);
        // The loading view stays visible until GameAwardResponseCallback hides it on success or on
        // error.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // A view can have only one parent. Because rootView is kept between calls, it is first
        // removed from the container it was last added to; adding it again while it still has a
        // parent would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * The reply goes to GameAwardResponseCallback.
     */
    void loadAwards() {
        ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(ApiUrls.GSG_MATCH_HIS_URL, new GameAwardResponseCallback(this));
    }

    /**
     * Splits the reply into rows on | and each row into fields on commas, appending every row to
     * rows. For example "1,A|2,B" adds {"1","A"} and {"2","B"}. String.split drops trailing empty
     * fields, so a row that ends in empty fields comes out shorter than the layout getView
     * expects. Returns false for null or empty input or if splitting throws, and true otherwise.
     */
    boolean parseRows(String info) {
        synchronized (new byte[0]) {
            try {
                if (info == null || info.length() == 0)
                    return false;
                String[] array = info.split("\\|");
                for (int j = 0; j < array.length; j++) {
                    String[] aitem = array[j].split("\\,");
                    if (aitem == null || aitem.length <= 0)
                        continue;
                    rows.add(aitem);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * getCount follows rows.size(), so the list only shows new rows after notifyDataSetChanged.
     */
    class AwardAdapter extends BaseAdapter {

        private AwardViewHolder holder = null;

        private AwardAdapter() {
        }

        @Override
        public int getCount() {
            return rows.size();

        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through the holder stored as each view's tag. Fields are read by
         * fixed index: 1 is the game name, 3 the entrant count, and 4 a flag where "0" shows the
         * waiting text instead of the winners. Each winner takes a block of seven fields: uid and
         * server id at 6 and 7, then name, rate, play count and award at 8 to 11. The second block
         * starts at 13 and the third at 20, so a full row needs 26 fields.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new AwardViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_game_huojiang_lv, null);
                holder.gameName = (TextView) convertView.findViewById(R.id.ghj_gname);
                holder.waitingText = (TextView) convertView.findViewById(R.id.ghj_wkj);
                holder.joinCount = (TextView) convertView.findViewById(R.id.ghj_cs);
                holder.name1 = (TextView) convertView.findViewById(R.id.ghj_name1);
                holder.rate1 = (TextView) convertView.findViewById(R.id.ghj_syl1);
                holder.playCount1 = (TextView) convertView.findViewById(R.id.ghj_jycs1);
                holder.award1 = (TextView) convertView.findViewById(R.id.ghj_jj1);
                holder.name2 = (TextView) convertView.findViewById(R.id.ghj_name2);
                holder.rate2 = (TextView) convertView.findViewById(R.id.ghj_syl2);
                holder.playCount2 = (TextView) convertView.findViewById(R.id.ghj_jycs2);
                holder.award2 = (TextView) convertView.findViewById(R.id.ghj_jj2);
                holder.name3 = (TextView) convertView.findViewById(R.id.ghj_name3);
                holder.rate3 = (TextView) convertView.findViewById(R.id.ghj_syl3);
                holder.playCount3 = (TextView) convertView.findViewById(R.id.ghj_jycs3);
                holder.award3 = (TextView) convertView.findViewById(R.id.ghj_jj3);
                holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ghj_lin_md);
                convertView.setTag(holder);
            } else {
                holder = (AwardViewHolder) convertView.getTag();
            }

            String[] item = rows.get(position);

            // A row too short for an index throws here and is caught below. Fields set before it
            // keep their new text, and the winner details are hidden.
            try {
                holder.gameName.setText(item[1]);
                holder.joinCount.setText(item[3] + "人参赛");

                if (item[4].equals("0")) {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.waitingText.setVisibility(View.VISIBLE);
                } else {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.waitingText.setVisibility(View.GONE);
                    holder.name1.setText(item[8]);
                    holder.rate1.setText(item[9] + "%");
                    holder.playCount1.setText(item[10] + "次");
                    holder.award1.setText(item[11] + "元");
                    holder.name2.setText(item[15]);
                    holder.rate2.setText(item[16] + "%");
                    holder.playCount2.setText(item[17] + "次");
                    holder.award2.setText(item[18] + "元");
                    holder.name3.setText(item[22]);
                    holder.rate3.setText(item[23] + "%");
                    holder.playCount3.setText(item[24] + "次");
                    holder.award3.setText(item[25] + "元");
                    // setOnClickListener replaces whatever listener a recycled view had, so each
                    // name opens the user of the row now shown. In the waiting branch the old
                    // listeners stay on, but the detail layout they sit in is hidden.
                    holder.name1.setOnClickListener(new UserHomeClickListener(rows.get(position)[8],
                            Utils.parseInt(rows.get(position)[6]), Utils.parseInt(rows.get(position)[7])));
                    holder.name2.setOnClickListener(new UserHomeClickListener(rows.get(position)[15],
                            Utils.parseInt(rows.get(position)[13]), Utils.parseInt(rows.get(position)[14])));
                    holder.name3.setOnClickListener(new UserHomeClickListener(rows.get(position)[22],
                            Utils.parseInt(rows.get(position)[20]), Utils.parseInt(rows.get(position)[21])));
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.detailLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class AwardViewHolder {
            TextView gameName, waitingText, joinCount, name1, rate1, playCount1, award1,
                    name2, rate2, playCount2, award2, name3, rate3, playCount3, award3;
            LinearLayout detailLayout;
        }

        /**
         * Copies a winner's name and both ids into a new UserAccount when the row is bound. On a
         * tap it sends that account as the "user" extra to UserHomeActivity.
         */
        protected class UserHomeClickListener implements View.OnClickListener {
            UserAccount userInfo = new UserAccount();

            public UserHomeClickListener(String name, int uid, int srvid) {
                userInfo.nickName = name;
                userInfo.serverUid = uid;
                userInfo.serverAid = srvid;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                intent.putExtra("user", userInfo);
                startActivity(intent);
            }
        }
    }

}
