/*
 * Shows three-string rows (time, money and source) in item_jiangjin views, from a list the caller
 * owns and fills. getCount also shows or hides the supplied empty view. getView reuses recycled
 * views through a holder stored as the view's tag.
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

public class JiangjinAdapter extends BaseAdapter {
    private Context context;
    private List<String[]> items;
    private View emptyView;
    private JiangjinViewHolder holder;

    public JiangjinAdapter(Context context, List<String[]> list, View view) {
        this.context = context;
        items = list;
        emptyView = view;
    }

    /**
     * Runs on every count query, so emptyView follows the list size after each
     * notifyDataSetChanged. Zero rows show it, and any row hides it.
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New views are inflated with a null parent, and their three TextViews are looked up only
        // once.
        if (convertView == null) {
            holder = new JiangjinViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_jiangjin, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.jj_time);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.jj_money);
            holder.fromView = (TextView) convertView.findViewById(R.id.jj_from);

            convertView.setTag(holder);
        } else {
            holder = (JiangjinViewHolder) convertView.getTag();
        }
        // Rows need at least three entries. Index 2 gets a label prefix, while indexes 0 and 1 are
        // shown as they are.
        String[] strings = items.get(position);
        holder.timeView.setText(strings[0]);
        holder.moneyView.setText(strings[1]);
        holder.fromView.setText("来自：" + strings[2]);
        return convertView;
    }

    private class JiangjinViewHolder {
        TextView timeView;
        TextView moneyView;
        TextView fromView;
    }
}
