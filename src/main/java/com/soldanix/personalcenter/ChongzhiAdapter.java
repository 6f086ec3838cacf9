/*
 * Binds string-array rows from a list that the caller owns and fills into item_chongzhi row views,
 * seven columns per row. The adapter keeps only a reference to that list, so new rows appear after
 * notifyDataSetChanged. getCount also shows or hides a supplied empty view. getView inflates a row
 * view only when none is offered for reuse, and caches its TextViews in a holder stored as the
 * view's tag.
 */
package com.soldanix.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;

import java.util.List;

public class ChongzhiAdapter extends BaseAdapter {

    private Context context;
    private List<String[]> items;
    private View emptyView;
    /**
     * This is a field, not a local. Each getView call overwrites it before using it, so no state
     * carries over between rows.
     */
    private ChongzhiViewHolder holder;

    public ChongzhiAdapter(Context context, List<String[]> list, View view) {
        this.context = context;
        items = list;
        emptyView = view;
    }

    /**
     * This also acts as the empty-state switch. Every count query shows emptyView for zero rows
     * and hides it otherwise, so its visibility follows the data after each notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        return items.size();
    }

    /**
     * Returns null and id 0 for every position. getView reads rows straight from items by
     * position.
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
        // The seven TextViews are looked up once per new view and stored in the tag, so recycled
        // views skip findViewById.
        if (convertView == null) {
            holder = new ChongzhiViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chongzhi, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.mx_time);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.mx_ddh);
            holder.coinView = (TextView) convertView.findViewById(R.id.mx_yjb);
            holder.feeView = (TextView) convertView.findViewById(R.id.mx_sxf);
            holder.stateView = (TextView) convertView.findViewById(R.id.mx_state);
            holder.fromView = (TextView) convertView.findViewById(R.id.mx_from);
            holder.amountView = (TextView) convertView.findViewById(R.id.mx_je);

            convertView.setTag(holder);
        } else {
            holder = (ChongzhiViewHolder) convertView.getTag();
        }
        // Reads indexes 0 to 6, so each row must have at least seven entries. Index 2 feeds
        // amountView and index 4 feeds coinView, not the layout's visual order.
        String[] strings = items.get(position);
        // ["显示时间","定单号","到账金额","手续费","赢家币","来源","状态"]
        holder.timeView.setText(strings[0]);
        holder.orderIdView.setText("订单号：" + strings[1]);
        holder.feeView.setText("手续费：" + strings[3]);
        holder.amountView.setText("实到金额：" + strings[2]);
        holder.coinView.setText(strings[4]);
        holder.fromView.setText("来源：" + strings[5]);
        holder.stateView.setText("状态：" + strings[6]);
        return convertView;
    }

    private class ChongzhiViewHolder {
        TextView timeView;
        TextView orderIdView;
        TextView coinView;
        TextView feeView;
        TextView stateView;
        TextView fromView;
        TextView amountView;
    }
}
