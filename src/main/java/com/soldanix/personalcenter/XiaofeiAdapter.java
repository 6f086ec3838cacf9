/*
 * Binds five-column rows from a list the caller owns into item_xiaofei views. Four columns get a
 * label prefix, and the time is shown as it is. getCount shows or hides the supplied empty view.
 * getView caches the row TextViews in a holder kept as the view's tag.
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

public class XiaofeiAdapter extends BaseAdapter {

    private Context context;
    private List<String[]> items;
    private View emptyView;

    /**
     * A field rather than a local. Each getView call overwrites it before use, so nothing carries
     * over between rows.
     */
    private XiaofeiViewHolder holder;

    public XiaofeiAdapter(Context context, List<String[]> list, View view) {
        this.context = context;
        items = list;
        emptyView = view;
    }

    /**
     * Runs on every count query. emptyView is shown for zero rows and hidden otherwise, so it
     * tracks the list after each notifyDataSetChanged.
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

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position. getView reads rows straight from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is recycled. Its five TextViews are looked up once
        // and stored in the tag.
        if (convertView == null) {
            holder = new XiaofeiViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_xiaofei, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.xf_time);
            holder.orderIdView = (TextView) convertView
                    .findViewById(R.id.xf_ddh);
            holder.coinView = (TextView) convertView.findViewById(R.id.xf_yjb);
            holder.typeView = (TextView) convertView.findViewById(R.id.xf_type);
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.xf_state);
            convertView.setTag(holder);
        } else {
            holder = (XiaofeiViewHolder) convertView.getTag();
        }
        // Reads indexes 0 to 4, so each row needs at least five entries. coinView is filled from
        // index 4, the last column.
        String[] strings = items.get(position);
        // ["显示时间","定单号","消费类型","消费状态","赢家币"]
        holder.timeView.setText(strings[0]);
        holder.orderIdView.setText("订单号：" + strings[1]);
        holder.typeView.setText("消费类型：" + strings[2]);
        holder.stateView.setText("状态：" + strings[3]);
        holder.coinView.setText("赢家币：" + strings[4]);
        return convertView;
    }

    private class XiaofeiViewHolder {
        TextView timeView;
        TextView orderIdView;
        TextView coinView;
        TextView typeView;
        TextView stateView;
    }
}
