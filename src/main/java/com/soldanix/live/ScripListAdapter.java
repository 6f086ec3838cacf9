/*
 * Renders Reply items as rows showing a time, the sender's message and the message replied to,
 * each prefixed by a name in red, plus a label for where the reply came from. Names and contents
 * are HTML-escaped before being wrapped in font markup and parsed by Html.fromHtml, so characters
 * such as < in user text appear as text instead of being read as tags. The adapter also switches a
 * caller-supplied empty-state view each time the list asks for its count.
 */
package com.soldanix.live;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.Reply;

import java.util.LinkedList;

public class ScripListAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list by reference, so the caller's later changes
     * followed by notifyDataSetChanged show up here.
     */
    private LinkedList<Reply> items = new LinkedList<Reply>();
    private View emptyView;
    private Context context;

    public ScripListAdapter(Context context, View notifyView, LinkedList<Reply> items) {
        this.items = items;
        emptyView = notifyView;
        this.context = context;
    }

    @Override
    public int getCount() {
        // getCount doubles as the empty-state switch: the notify view is shown for zero items and
        // hidden otherwise, so it updates whenever the list recounts.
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
        ViewHolder holder = null;
        // Rows are inflated once and their four text views cached in a ViewHolder tag; recycled
        // rows reuse the holder and only rebind text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scrip, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.scrip_time);
            holder.scripContentView = (TextView) convertView.findViewById(R.id.scrip_scon);
            holder.hcontentView = (TextView) convertView.findViewById(R.id.scrip_hcon);
            holder.fromView = (TextView) convertView.findViewById(R.id.scrip_from);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeView.setText(items.get(position).time);
        // Example: name Tom and content a<b become a red Tom followed by the full-width colon,
        // then a&lt;b, which Html.fromHtml shows as a<b.
        String scripcon = "<font color='#e04b48'>" + encodeText(items.get(position).name) + "：</font>"
                + encodeText(items.get(position).content);
        String hcon = "<font color='#e04b48'>" + encodeText(items.get(position).replyToName) + "：</font>"
                + encodeText(items.get(position).replyToContent);
        holder.scripContentView.setText(Html.fromHtml(scripcon));
        holder.hcontentView.setText(Html.fromHtml(hcon));
        // Source 0, 1 and 2 map to fixed labels; any other value sets an empty label so a recycled
        // row does not keep an old one.
        switch (items.get(position).source) {
        case 0:
            holder.fromView.setText("来源：直播室");
            break;
        case 1:
            holder.fromView.setText("来源：操盘高手");
            break;
        case 2:
            holder.fromView.setText("来源：博客");
            break;
        default:
            holder.fromView.setText("");
            break;
        }

        return convertView;
    }

    /**
     * A null field is shown as the literal text null, the same as string concatenation would give,
     * instead of being passed to htmlEncode.
     */
    private static String encodeText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    private final class ViewHolder {
        TextView timeView;
        TextView hcontentView;
        TextView scripContentView;
        TextView fromView;
    }

}
