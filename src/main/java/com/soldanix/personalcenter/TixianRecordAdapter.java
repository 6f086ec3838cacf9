/*
 * Binds two-column rows (time and money) from a list the caller owns into item_tixian views.
 * getCount shows or hides the supplied empty view whenever the count is queried.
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

public class TixianRecordAdapter extends BaseAdapter {
    private Context context;
    private List<String[]> items;
    private View emptyView;
    private TixianRecordViewHolder holder;

    public TixianRecordAdapter(Context context, List<String[]> list, View view) {
        this.context = context;
        items = list;
        emptyView = view;
    }

    /**
     * Shows emptyView at zero rows and hides it otherwise. Because this runs on every count query,
     * visibility follows each notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        if (items.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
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
        // New views are inflated without a parent and get a holder tag, and recycled views reuse
        // it. The holder field is overwritten on each call.
        if (convertView == null) {
            holder = new TixianRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_tixian, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tx_time);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.tx_money);

            convertView.setTag(holder);
        } else {
            holder = (TixianRecordViewHolder) convertView.getTag();
        }
        // Only indexes 0 and 1 are read, so each row needs two entries. RecordListCallback keeps
        // only rows with more than one column, which meets this.
        String[] strings = items.get(position);
        holder.timeView.setText(strings[0]);
        holder.moneyView.setText(strings[1]);

        return convertView;
    }

    private class TixianRecordViewHolder {
        TextView timeView;
        TextView moneyView;
    }
}
