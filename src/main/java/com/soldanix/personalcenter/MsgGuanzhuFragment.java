/*
 * Shows a paged list of entries that are either post-style entries (type "1" or "2") or trade
 * entries (type "3" is a buy, any other a sell), each with an avatar that links to the user.
 * onCreate builds the view once, clears push message type 1 and starts the first load.
 * MsgGuanzhuLoadCallback then fills items and advances pageIndex, while MsgGuanzhuRefreshListener
 * resets or continues paging. The adapter renders items and toggles the empty view, and
 * onCreateView hands back the same root view each time.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.bbs.PostTextFormatter;
import com.soldanix.data.AccountManager;
import com.soldanix.push.PushSettings;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.GuideOverlay;
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartUtils;

import java.util.ArrayList;

/**
 * 消息中心-关注
 */
public class MsgGuanzhuFragment extends BaseFragment {
    /**
     * This view is shared with the load callback and the refresh listener, which stop its
     * indicators and turn load-more on or off.
     */
    XListView listView;
    View loadingView;
    private TextView emptyView;
    private View rootView;
    MsgGuanzhuAdapter adapter;

    /**
     * This is the next page to request and starts at 1. The load callback increments it after each
     * successful reply. The refresh listener sets it back to 1, which makes the next reply clear
     * items.
     */
    int pageIndex = 1;
    /**
     * Each entry is one "<~>"-split row. The code reads field 0 as the type, 1 the time, 2 the
     * name, 3 the avatar URL, 4 the uid, 5 the target id and 6 the content.
     */
    ArrayList<String[]> items = new ArrayList<String[]>();

    public MsgGuanzhuFragment() {
    }

    @Override
    public void onResume() {
        // The guide is requested on every resume under the key "MsgGuanzhuFragment", before the
        // base class resumes.
        GuideOverlay.showGuide(getActivity(), R.drawable.yd_gz, "MsgGuanzhuFragment");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // colorStyles was obtained when the adapter was created. After it is recycled here, no row
        // may be bound with it.
        adapter.colorStyles.recycle();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening this page turns off push message type 1 and sends the ActionNOMessage broadcast,
        // both before any view is built.
        PushSettings.disableMessage(PushSettings.MSG_TYPE_1);
        getActivity().sendBroadcast(new Intent("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage"));
        // The root view is inflated here, not in onCreateView, so it lives as long as the fragment
        // and keeps the loaded rows when the view is recreated.
        rootView = inflateView(R.layout.xlistview_notitlebar);
        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView = (TextView)rootView.findViewById(R.id.kc);
        listView = (XListView)rootView.findViewById(R.id.xlv);
        // Load-more stays off until the first successful page; the load callback turns it on when
        // pageIndex is 1.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight((int)ChartUtils.dpToPx(2.0F));
        TypedArray taArray = getActivity().obtainStyledAttributes(
                new int[] { R.attr.divider_line });
        listView.setDivider(taArray.getDrawable(0));
        // The styled attributes are recycled as soon as the divider drawable has been read.
        taArray.recycle();

        // The footer is added before setAdapter. On older Android versions, addFooterView after
        // setAdapter is not allowed.
        addFooter();
        adapter = new MsgGuanzhuAdapter();
        listView.setAdapter(adapter);
        loadData();
        setListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The persistent root may still be attached to an earlier container. A view can have only
        // one parent, so returning it without detaching it first would make the new container
        // throw when it adds it.
        if (rootView != null) {
            ViewGroup parents = (ViewGroup)rootView.getParent();
            if (parents != null)
                parents.removeView(rootView);
        }
        return rootView;
    }

    private void addFooter() {
        View footer = LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_msg_guanzhu, null);
        footer.findViewById(R.id.msg_gz_tuiding).setOnClickListener(
                new FooterPushSettingClickListener(this));
        listView.addFooterView(footer);
    }

    private void setListeners() {
        listView.setXListViewListener(new MsgGuanzhuRefreshListener(this));
        listView.setOnItemClickListener(new MsgGuanzhuItemClickListener(this));
    }

    /**
     * For a guest, showGuestLoginPrompt returns true, and the list is hidden with every indicator
     * stopped instead of sending a request.
     */
    final void loadData() {
        if (DialogUtils.showGuestLoginPrompt(getActivity())) {
            loadingView.setVisibility(View.GONE);
            listView.stopLoadMore();
            listView.stopRefresh();
            listView.setVisibility(View.GONE);
        } else {
            // USER_0717_URL is filled with the current profile's uid, pageIndex and 20. The cast
            // requires the host activity to be a BaseFragmentActivity.
            String url = String.format(ApiUrls.USER_0717_URL,
                    AccountManager.getInstance().getProfile().getServerUid(), pageIndex,
                    20);
            ((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url,
                    new MsgGuanzhuLoadCallback(this));
        }
    }

    /**
     * Binds items into item_msg_guanzhu rows. getItem returns null and getItemId returns 0, so
     * MsgGuanzhuItemClickListener looks rows up in items by position.
     */
    class MsgGuanzhuAdapter extends BaseAdapter {
        final MsgGuanzhuFragment fragment = MsgGuanzhuFragment.this;
        /**
         * The holder is reassigned on every getView call and only ever refers to the views of the
         * row being bound.
         */
        MsgGuanzhuViewHolder holder = null;

        private class MsgGuanzhuViewHolder {
            ImageView avatar;
            TextView name;
            TextView from;
            TextView time;
            TextView buy;
            View bbsView;
            View fromLayout;
            View dealLayout;
            TextView title;
            TextView content;
            TextView dealTime;
            TextView direction;
            TextView dealPrice;
            TextView stock;
            TextView ratio;
        }

        /**
         * Index 0 is the red attribute used for buys and index 1 the green used for sells. Both
         * are resolved once per adapter and recycled in onDestroy.
         */
        TypedArray colorStyles = getActivity().obtainStyledAttributes(
                new int[] { R.attr.col_tvColor_red, R.attr.col_tvColor_green });

        public MsgGuanzhuAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // The list calls getCount whenever it lays out, including after notifyDataSetChanged.
            // Toggling visibility here keeps the empty view in step with items: when items is
            // empty, the empty view shows and the list is hidden.
            if (items.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated and searched; recycled rows take their holder back from
            // the view tag set below.
            if (convertView == null) {
                holder = new MsgGuanzhuViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_msg_guanzhu, null);
                holder.avatar = (ImageView)convertView
                        .findViewById(R.id.msg_gz_tx);
                holder.name = (TextView)convertView
                        .findViewById(R.id.msg_gz_name);
                holder.from = (TextView)convertView
                        .findViewById(R.id.msg_gz_from);
                holder.time = (TextView)convertView
                        .findViewById(R.id.msg_gz_time);
                holder.buy = (TextView)convertView.findViewById(R.id.msg_gz_buy);
                holder.bbsView = convertView
                        .findViewById(R.id.msg_gz_bbs);
                holder.fromLayout = convertView
                        .findViewById(R.id.msg_gz_lin_from);
                holder.dealLayout = convertView
                        .findViewById(R.id.msg_gz_deal);
                holder.title = (TextView)convertView
                        .findViewById(R.id.msg_gz_title);
                holder.content = (TextView)convertView
                        .findViewById(R.id.msg_gz_content);
                holder.dealTime = (TextView)convertView
                        .findViewById(R.id.msg_gz_dealtime);
                holder.direction = (TextView)convertView
                        .findViewById(R.id.msg_gz_fx);
                holder.dealPrice = (TextView)convertView
                        .findViewById(R.id.msg_gz_dealprice);
                holder.stock = (TextView)convertView
                        .findViewById(R.id.msg_gz_stock);
                holder.ratio = (TextView)convertView
                        .findViewById(R.id.msg_gz_zhanbi);

                convertView.setTag(holder);
            } else {
                holder = (MsgGuanzhuViewHolder)convertView.getTag();
            }
            String[] item = items.get(position);
            holder.name.setText(item[2]);
            ImageLoader.getInstance().displayImage(item[3], holder.avatar,
                    ImageOptions.getDefaultOptions());
            String time = item[1];
            // Content columns are split on "<^>". Posts carry a title and an optional body; trades
            // carry a stock name, a code and a price.
            String[] content = item[6].split("<\\^>");
            holder.time.setText(time);
            // Types "1" and "2" use the post layout with a source label and no buy button. Every
            // other type uses the trade layout.
            if (item[0].equals("1") || item[0].equals("2")) {
                if (item[0].equals("1")) {
                    holder.from.setText("来源：社区");
                } else {
                    holder.from.setText("来源：博客");
                }
                holder.buy.setVisibility(View.GONE);

                holder.dealLayout.setVisibility(View.GONE);
                holder.fromLayout.setVisibility(View.VISIBLE);
                holder.bbsView.setVisibility(View.VISIBLE);
                // One column shows only the title. Two columns show the title when it is
                // non-empty, plus the formatted body.
                if (content.length == 1) {
                    holder.title.setText(content[0]);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                } else if (content.length == 2) {
                    if (TextUtils.isEmpty(content[0])) {
                        holder.title.setVisibility(View.GONE);
                    } else {
                        holder.title.setText(content[0]);
                        holder.title.setVisibility(View.VISIBLE);
                    }
                    // The body text is set through PostTextFormatter rather than setText.
                    PostTextFormatter formater = new PostTextFormatter(getActivity());
                    formater.formatText(holder.content, content[1]);
                    holder.content.setVisibility(View.VISIBLE);
                }

            } else {
                // Only "3" counts as a buy and shows the buy button; every other trade type is
                // shown as a sell in the second color.
                if (item[0].equals("3")) {
                    holder.buy.setVisibility(View.VISIBLE);
                    holder.direction.setText("买");
                    holder.direction.setTextColor(colorStyles.getColor(0, 0));
                    // The listener is created on each bind, so a recycled row opens the stock of
                    // its current entry.
                    holder.buy
                            .setOnClickListener(new MsgGuanzhuBuyClickListener(
                                    this, content));
                } else {
                    holder.buy.setVisibility(View.GONE);
                    holder.direction.setText("卖");
                    holder.direction.setTextColor(colorStyles.getColor(1, 0));
                }
                holder.dealLayout.setVisibility(View.VISIBLE);
                holder.fromLayout.setVisibility(View.GONE);
                holder.bbsView.setVisibility(View.GONE);
                holder.dealTime.setText(time);
                // Example: content columns ["A", "B", "10"] show "A(B)" and "成交价：10".
                holder.stock.setText(content[0] + "(" + content[1] + ")");
                holder.dealPrice.setText("成交价：" + content[2]);
            }

            // The avatar listener gets the whole row and is rebuilt on each bind for the same
            // reason as the buy listener.
            holder.avatar.setOnClickListener(new UserHomeClickListener(this,
                    item));

            return convertView;
        }
    }
}
