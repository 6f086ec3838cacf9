/*
 * Shows an account's stock positions as a header with account summary, a collapsible chart and
 * action links, above a pull-to-refresh list with one row per holding. onCreate builds the whole
 * view once, and onCreateView only hands it back. loadData requests the positions, and
 * QueryResultCallback passes the reply text to updateView, which fills the header and rebuilds
 * records and the chart data. PositionAdapter renders records. The small listener classes read
 * currentUser, records, listView and the other package-visible fields to open trade pages or to
 * reload.
 */
package com.soldanix.simulatetrade;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.LineChartController;
import com.soldanix.ui.SlideAnimation;
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartPoint;
import com.soldanix.widget.chart.LineChartView;
import com.soldanix.widget.listadapter.ListDecoratorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓主界面
 * <p>
 * <b>下游：</b>{@link SelectBuyStockActivity},
 * {@link SelectSellStockActivity},
 * {@link RevokeActivity},
 * {@link TraderRecordActivity},
 * {@link com.soldanix.personalcenter.BonusActivity},
 * {@link BuyActivity},
 * {@link SellActivity},
 * {@link DealRecordActivity}
 */
public class HoldPositionFragment extends BaseFragment
{
    /**
     * Header text that QueryResultCallback shows when records is empty after a reply or an error.
     */
    TextView emptyView;
    PositionAdapter adapter;
    /**
     * Last chart series built by updateView, one row of points in oldest-first order. It is kept
     * so toggleDetail can hand it to the chart again on expand, and it stays null until the first
     * successful update.
     */
    private ChartPoint[][] chartData;
    private View summaryView;
    private ImageView expandIcon;
    private LinearLayout detailLayout;
    private LineChartController chartHelper;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;
    /**
     * Whether the detail area is open. It starts closed and flips on each toggleDetail call.
     */
    private boolean expanded = false;
    XListView listView;
    /**
     * One String array per holding, split from the reply by updateView. The listeners read index 0
     * as code and index 1 as name, the row shows indices 2 to 9, and DealRecordListener parses
     * index 10.
     */
    List<String[]> records = new ArrayList<String[]>();
    /**
     * Spinner that QueryResultCallback hides on every reply, success or error.
     */
    View loadingView;
    /**
     * Indices follow the array built in onCreate(Bundle): 0 col_tvColor_red, 1 col_tvColor_green, 2
     * col_tvColor2, 3 col_btnTextColor2, 4 col_gray.
     */
    private TypedArray colorAttrs;
    private TextView profitRateText;
    private TextView profitAmountText;
    private TextView weekProfitRateText;
    private TextView weekProfitText;
    private TextView weekProfitChangeText;
    private TextView yesterdayProfitRateText;
    private TextView yesterdayProfitText;
    private TextView yesterdayProfitChangeText;
    private TextView totalAssetsText;
    private TextView marketValueText;
    private TextView availableFundsText;
    private TextView frozenFundsText;
    private TextView buyButton;
    private TextView sellButton;
    private TextView revokeText;
    private TextView dealText;
    private TextView costDetailText;
    private TextView frozenDetailText;
    /**
     * Account whose positions are shown. Its valid flag chooses between the own-account controls
     * and the other view, and its serverUid and serverAid form the request URL.
     */
    UserAccount currentUser;
    private View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Expand turns the arrow from 0 to 180 degrees around its centre. Collapse runs from -180
        // to 0, and because -180 looks the same as 180 it starts where expand left off.
        // setFillAfter keeps each end angle after the 300 ms run.
        expandAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        expandAnimation.setDuration(300);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        collapseAnimation.setDuration(300);
        collapseAnimation.setFillAfter(true);
        
        // Resolves five theme colours once. The indices are fixed by this array order and must
        // stay in step with every getColor(index, 0) call below; the array is recycled in
        // onDestroy.
        colorAttrs = getActivity().obtainStyledAttributes(new int[] { R.attr.col_tvColor_red, R.attr.col_tvColor_green,
            R.attr.col_tvColor2, R.attr.col_btnTextColor2, R.attr.col_gray });
        
        // getArguments() must not be null here. Without a "user" entry, the logged-in profile's
        // account is used.
        currentUser = (UserAccount) getArguments().getSerializable("user");
        if (currentUser == null)
        {
            currentUser = AccountManager.getInstance().getProfile().toUserAccount();
        } 
        // The view is built here rather than in onCreateView, so it survives view recreation and
        // the list keeps its header and adapter.
        rootView = inflateView(R.layout.xlistview_notitlebar);
        
        listView = (XListView) rootView.findViewById(R.id.xlv);
        listView.setVerticalScrollBarEnabled(false);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Pulling down calls HoldPositionRefreshListener, which reloads only under the same
        // condition as onResume.
        listView.setXListViewListener(new HoldPositionRefreshListener(this));
        // This call must follow the listView lookup, since the header is added to that list. It
        // must come before bindClickListeners, which uses the header fields it assigns.
        initHeaderView();
        bindClickListeners();
        
        loadingView = rootView.findViewById(R.id.loading);
        
        // The spinner is shown only when the profile has no default uid.
        if (!AccountManager.getInstance().getProfile().hasDefaultUid())
        {
            loadingView.setVisibility(View.VISIBLE);
        } 
        
    } 
    
    /**
     * Returns the view built in onCreate(Bundle). It is detached from any previous parent first, because
     * a view can have only one parent and adding it again throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }
    
    @Override
    public void onResume()
    {
        // Reloads on every resume unless the account is valid and the profile has a default uid;
        // in that case no request is made here.
        if (!currentUser.valid || !AccountManager.getInstance().getProfile().hasDefaultUid())
            loadData();
        super.onResume();
    }
    
    @Override
    public void onDestroy()
    {
        // After recycling, colorAttrs must not be read, so colour lookups only work between
        // onCreate and onDestroy.
        colorAttrs.recycle();
        super.onDestroy();
    }
    
    /**
     * Inflates the header, stores its views in fields, attaches it to the list and installs the
     * adapter. It also settles currentUser: when its serverUid matches the profile's, it is
     * replaced by the profile's own account, and valid then picks which of the two holding
     * sections is visible.
     */
    private void initHeaderView()
    {
        View headerTop = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hold_position, null);
        profitRateText = (TextView) headerTop.findViewById(R.id.hpos_zsyl);
        profitAmountText = (TextView) headerTop.findViewById(R.id.hpos_zpm);
        weekProfitRateText = (TextView) headerTop.findViewById(R.id.hpos_zhousyl);
        weekProfitText = (TextView) headerTop.findViewById(R.id.hpos_zhoupm);
        weekProfitChangeText = (TextView) headerTop.findViewById(R.id.hpos_zhoupmb);
        yesterdayProfitRateText = (TextView) headerTop.findViewById(R.id.hpos_ysyl);
        yesterdayProfitText = (TextView) headerTop.findViewById(R.id.hpos_ypm);
        yesterdayProfitChangeText = (TextView) headerTop.findViewById(R.id.hpos_ypmb);
        totalAssetsText = (TextView) headerTop.findViewById(R.id.hpos_tv_zzc);
        marketValueText = (TextView) headerTop.findViewById(R.id.hpos_tv_gpsz);
        availableFundsText = (TextView) headerTop.findViewById(R.id.hpos_tv_kyzj);
        frozenFundsText = (TextView) headerTop.findViewById(R.id.hpos_tv_djzj);
        
        LinearLayout myHolding = (LinearLayout) headerTop.findViewById(R.id.hpos_lin_mycc);
        LinearLayout otherHolding = (LinearLayout) headerTop.findViewById(R.id.hpos_lin_other);
        
        buyButton = (TextView) headerTop.findViewById(R.id.hpos_buy);
        sellButton = (TextView) headerTop.findViewById(R.id.hpos_sell);
        revokeText = (TextView) headerTop.findViewById(R.id.hpos_chedan);
        dealText = (TextView) headerTop.findViewById(R.id.hpos_deal);
        costDetailText = (TextView) headerTop.findViewById(R.id.hpos_cpjl);
        frozenDetailText = (TextView) headerTop.findViewById(R.id.hpos_djmx);
        detailLayout = (LinearLayout) headerTop.findViewById(R.id.hpos_lin);
        expandIcon = (ImageView) headerTop.findViewById(R.id.hpos_ivshow);
        
        LineChartView lineChart = (LineChartView) headerTop.findViewById(R.id.hpos_chart);
        chartHelper = new LineChartController(getActivity(), lineChart);
        emptyView = (TextView) headerTop.findViewById(R.id.kc);
        summaryView = headerTop.findViewById(R.id.hpos_lina);
        // The header is added before setAdapter below, which older Android versions require for
        // list headers.
        listView.addHeaderView(headerTop);
        
        if (currentUser.serverUid == AccountManager.getInstance().getProfile().getServerUid())
        {
            currentUser = AccountManager.getInstance().getProfile().toUserAccount();
        } 
        if (currentUser.valid)
        {
            otherHolding.setVisibility(View.GONE);
            myHolding.setVisibility(View.VISIBLE);
        } 
        else
        {
            otherHolding.setVisibility(View.VISIBLE);
            myHolding.setVisibility(View.GONE);
        } 
        adapter = new PositionAdapter();
        // The list gets a decorator wrapper around PositionAdapter with a 200 ms duration. Its
        // item callbacks go to PositionItemListener, while each row's buttons carry their own
        // listeners.
        ListDecoratorAdapter jiAdapter = new ListDecoratorAdapter(adapter);
        jiAdapter.setDuration(200);
        jiAdapter.setItemActionListener(new PositionItemListener(this));
        listView.setAdapter(jiAdapter);
    } 
    
    /**
     * Called by ExpandToggleListener. On expand, the stored chartData, if any, is pushed to the
     * chart before the arrow turns; on collapse the chart is left alone. The slide animation runs
     * on detailLayout in both directions.
     */
    final void toggleDetail()
    {
        if (expanded)
            expandIcon.startAnimation(collapseAnimation);
        else
        {
            if (chartData != null)
                chartHelper.setData(chartData);
            expandIcon.startAnimation(expandAnimation);
        } 
        expanded = !expanded;
        detailLayout.startAnimation(new SlideAnimation(detailLayout, 300, 0));
    } 
    
    /**
     * Needs initHeaderView to have run first, because every target view is a header field. Each
     * listener holds this fragment and reads its state at click time.
     */
    private void bindClickListeners()
    {
        expandIcon.setOnClickListener(new ExpandToggleListener(this));
        buyButton.setOnClickListener(new OpenBuyPageListener(this));
        sellButton.setOnClickListener(new OpenSellPageListener(this));
        revokeText.setOnClickListener(new OpenRevokePageListener(this));
        dealText.setOnClickListener(new OpenTraderRecordListener(this));
        costDetailText.setOnClickListener(new OpenTraderRecordWithUserListener(this));
        frozenDetailText.setOnClickListener(new OpenBonusListener(this));
    } 
    
    /**
     * Requests positions for currentUser's serverUid and serverAid. The reply reaches updateView
     * through QueryResultCallback. The cast requires getActivity() to be a BaseFragmentActivity.
     */
    final void loadData()
    {
        String url = String.format(ApiUrls.DEAL_POSITIONS_URL, currentUser.serverUid, currentUser.serverAid);
        ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new QueryResultCallback(this));
    } 
    
    /**
     * Adapter over records that uses the row index as item id. Its fragment field gives the row
     * listeners access to the outer fragment; they reread records at click time using the position
     * they were built with.
     */
    class PositionAdapter extends BaseAdapter
    {
        final HoldPositionFragment fragment = HoldPositionFragment.this;
        
        private PositionAdapter()
        {
        } 
        
        @Override
        public int getCount()
        {
            return records.size();
        } 
        
        @Override
        public Object getItem(int position)
        {
            return records.get(position);
        } 
        
        @Override
        public long getItemId(int position)
        {
            return position;
        } 
        
        /**
         * Holder of the row being bound. It is reassigned on every getView call, so it is only
         * meaningful during that call.
         */
        private ViewHolder holder;
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // New rows inflate the layout and cache their views in a ViewHolder tag. Recycled rows
            // take the holder back from the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mncg_chicang, null);
                holder = new ViewHolder();
                holder.nameText = ((TextView) convertView.findViewById(R.id.cc_name));
                holder.holdingText = ((TextView) convertView.findViewById(R.id.cc_chicang));
                holder.availableText = ((TextView) convertView.findViewById(R.id.cc_keyong));
                holder.costText = ((TextView) convertView.findViewById(R.id.cc_chengben));
                holder.currentPriceText = ((TextView) convertView.findViewById(R.id.cc_xianjia));
                holder.marketValueText = ((TextView) convertView.findViewById(R.id.cc_shizhi));
                holder.profitRateText = ((TextView) convertView.findViewById(R.id.cc_yingkuilv));
                holder.profitText = ((TextView) convertView.findViewById(R.id.cc_yingkui));
                holder.buyButton = ((TextView) convertView.findViewById(R.id.cc_buy));
                holder.sellButton = ((TextView) convertView.findViewById(R.id.cc_sell));
                holder.quoteButton = ((TextView) convertView.findViewById(R.id.cc_hangq));
                holder.detailButton = ((TextView) convertView.findViewById(R.id.cc_jymx));
                convertView.setTag(holder);
            } 
            else
            {
                holder = (ViewHolder) convertView.getTag();
            } 
            final String[] record = records.get(position);
            holder.nameText.setText(record[1]);
            // Every numeric cell in a row takes its colour from the sign of field 9. For example,
            // "-12.5" gives colour index 1 to all of them.
            int color = colorForValue(record[9]);
            setTextAndColor(holder.holdingText, record[2], color);
            setTextAndColor(holder.availableText, record[3], color);
            setTextAndColor(holder.costText, record[4], color);
            setTextAndColor(holder.currentPriceText, record[5], color);
            setTextAndColor(holder.marketValueText, record[7], color);
            // Field 8 gets a percent sign appended, so "3.2" displays as "3.2%".
            setTextAndColor(holder.profitRateText, record[8] + "%", color);
            setTextAndColor(holder.profitText, record[9], color);
            // Listeners are created on every bind so a recycled row always carries the position it
            // currently shows.
            holder.buyButton.setOnClickListener(new BuyItemListener(this, position));
            holder.sellButton.setOnClickListener(new SellItemListener(this, position));
            // Selling is only possible on the own account with a sellable quantity
            if (Utils.parseInt(record[3]) > 0 && currentUser.valid)
            {
                holder.sellButton.setClickable(true);
                holder.sellButton.setTextColor(colorAttrs.getColor(3, 0));
            } 
            else
            {
                // setOnClickListener above makes the view clickable, so this call has to come
                // after it to take effect. For example, field 3 of "0" or an account that is not
                // valid leaves the button unclickable in colour 4.
                holder.sellButton.setClickable(false);
                holder.sellButton.setTextColor(colorAttrs.getColor(4, 0));
            } 
            holder.quoteButton.setOnClickListener(new QuickTradeListener(this, position));
            holder.detailButton.setOnClickListener(new DealRecordListener(this, position));
            return convertView;
        } 
        
        private final class ViewHolder
        {
            TextView nameText, holdingText, marketValueText, availableText, costText, currentPriceText, profitRateText,
                profitText;
            TextView buyButton, sellButton, quoteButton, detailButton;
            
        } 
        
    } 
    
    /**
     * Parses the reply, a "|"-separated text. Part 0 is a status, part 2 the comma-separated
     * summary, part 3 the holdings and part 4 the chart points. It needs at least five parts and
     * twelve summary fields, or indexing throws.
     */
    void updateView(String jsonData)
    {
        String[] groupData = jsonData.split("\\|");
        // A negative status leaves every view, records and chartData as they were.
        if (Utils.parseInt(groupData[0]) < 0)
            return;
        String[] summaryParts = groupData[2].split(",");
        // The sign of summary field 0 colours the rate and fund fields 8 to 11. Fields 2 and 5 are
        // coloured by their own sign.
        int color = colorForValue(summaryParts[0]);
        setTextAndColor(profitRateText, summaryParts[0] + "%", color);
        setTextAndColor(totalAssetsText, summaryParts[8], color);
        setTextAndColor(marketValueText, summaryParts[9], color);
        setTextAndColor(availableFundsText, summaryParts[10], color);
        setTextAndColor(frozenFundsText, summaryParts[11], color);
        setTextAndColor(weekProfitRateText, summaryParts[2] + "%", colorForValue(summaryParts[2]));
        setTextAndColor(yesterdayProfitRateText, summaryParts[5] + "%", colorForValue(summaryParts[5]));
        // A positive field 1 fills the profit amount and the week and yesterday rows and shows the
        // expand arrow. Otherwise a fixed label in the orange colour resource and dashes are
        // shown, and both the arrow and the detail area are hidden.
        if (Utils.parseInt(summaryParts[1]) > 0)
        {
            expandIcon.setVisibility(View.VISIBLE);
            setTextAndColor(profitAmountText, summaryParts[1], colorAttrs.getColor(0, 0));
            weekProfitText.setText(summaryParts[3]);
            int weeklyChange = Utils.parseInt(summaryParts[4]);
            // A positive field 4 gets the first prefix in colour 0, zero shows a dash, and a
            // negative value gets the second prefix with its magnitude in colour 1; for example,
            // -3 shows 3 after the second prefix. The zero case sets no colour, so the text keeps
            // its previous one.
            if (weeklyChange > 0)
            {
                weekProfitChangeText.setText("\u2191 " + weeklyChange);
                weekProfitChangeText.setTextColor(colorAttrs.getColor(0, 0));
            } 
            else if (weeklyChange == 0)
            {
                weekProfitChangeText.setText("-");
            } 
            else
            {
                weekProfitChangeText.setText("\u2193 " + Math.abs(weeklyChange));
                weekProfitChangeText.setTextColor(colorAttrs.getColor(1, 0));
            } 
            yesterdayProfitText.setText(summaryParts[6]);
            // Field 7 follows the same three cases on the yesterday row.
            int yesterdayChange = Utils.parseInt(summaryParts[7]);
            if (yesterdayChange > 0)
            {
                yesterdayProfitChangeText.setText("\u2191 " + yesterdayChange);
                yesterdayProfitChangeText.setTextColor(colorAttrs.getColor(0, 0));
            } 
            else if (yesterdayChange == 0)
            {
                yesterdayProfitChangeText.setText("-");
            } 
            else
            {
                yesterdayProfitChangeText.setText("\u2193 " + Math.abs(yesterdayChange));
                yesterdayProfitChangeText.setTextColor(colorAttrs.getColor(1, 0));
            } 
        } 
        else
        {
            setTextAndColor(profitAmountText, "\u672a\u53c2\u8d5b", getResources().getColor(R.color.orange));
            weekProfitText.setText("-");
            yesterdayProfitText.setText("-");
            expandIcon.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } 
        // records is rebuilt from scratch. Part 3 is split on ";" and each non-empty item on ",",
        // and items with a single field are dropped. An empty part 3 yields one empty item, which
        // is skipped, so records ends up empty.
        records.clear();
        String[] itemStockData = groupData[3].split(";");
        for (String item : itemStockData)
        {
            if (item.length() < 1)
                continue;
            String[] parts = item.split(",");
            if (parts.length > 1)
                records.add(parts);
        } 
        adapter.notifyDataSetChanged();
        // Part 4 always gives at least one entry, since splitting "" yields [""]. That entry
        // becomes a point with an empty label and value 0.
        String[] chartValues = groupData[4].split(";");
        chartData = new ChartPoint[1][chartValues.length];
        // Points arrive newest first; with five or more points only every fifth one keeps its label
        for (int i = 0; i < chartValues.length; i++)
        {
            // Index i reads from the end, so i = 0 takes the last entry. With seven points only i
            // = 4 keeps its label; with four points all keep theirs. Entries with fewer than two
            // fields become an unlabeled zero point.
            String[] pointParts = chartValues[chartValues.length - 1 - i].split(",");
            if (pointParts.length < 2)
            {
                chartData[0][i] = new ChartPoint("", 0.0F);
            } 
            else
            {
                ChartPoint chartPoint = chartValues.length >= 5 && (i + 1) % 5 != 0 ? new ChartPoint("",
                    Utils.parseFloat(pointParts[1])) : new ChartPoint(pointParts[0], Utils
                    .parseFloat(pointParts[1]));
                chartData[0][i] = chartPoint;
            } 
        } 
        // Pushed to the chart at once and also kept in chartData for the next expand.
        chartHelper.setData(chartData);
    } 
    
    /**
     * Maps a number's sign to a theme colour: positive gives index 0, zero gives index 2, negative
     * gives index 1. For example, "-0.5" gives index 1. If parsing throws, the value stays 0 and
     * the zero colour is used.
     */
    private int colorForValue(String valueStr)
    {
        float value = 0f;
        try
        {
            value = Utils.parseFloat(valueStr);
        } 
        catch (Exception ignored)
        {
        } 
        return value > 0f ? colorAttrs.getColor(0, 0) : value == 0f ? colorAttrs.getColor(2, 0) : colorAttrs
            .getColor(1, 0);
    } 
    
    private void setTextAndColor(TextView view, String text, int color)
    {
        view.setText(text);
        view.setTextColor(color);
    } 
    
}
