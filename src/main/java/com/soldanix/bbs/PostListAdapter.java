/*
 * Holds the posts of a forum list and binds each one into a recycled row: avatar, optional
 * picture, name, time, title, formatted text, like and comment counts, and an essence marker.
 * parseItems appends posts decoded from the server's delimited text, so callers clear the list
 * first when refreshing. Each bind creates click listeners tied to the row position. The like
 * button calls back into toggleLike, which changes the post at once, redraws, and then sends the
 * like request whose reply LikeResultCallback applies.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.Post;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.ExpressionUtils;
import com.soldanix.ui.NetworkRequester;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostListAdapter extends BaseAdapter {

    /**
     * Also used by the click listeners and callbacks to start screens, show toasts and show the
     * guest prompt.
     */
    Context context; // 上下文
    /**
     * Package-visible so listeners and callbacks can read and change posts by position; it is the
     * adapter's only data.
     */
    LinkedList<Post> items = new LinkedList<Post>();
    /**
     * Index 0 is the normal like icon and index 1 the selected one, in the order requested in the
     * constructor.
     */
    private TypedArray attrs; // 主题切换属性
    private NetworkRequester requester;

    public PostListAdapter(Context context,
                           NetworkRequester requester) {
        this.context = context;
        this.requester = requester;
        attrs = context.obtainStyledAttributes(new int[]{
                R.attr.ic_like_normal, R.attr.ic_like_selected,});
    }

    public LinkedList<Post> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public Post getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are cleared or re-added.
        return position;
    }

    private class PostViewHolder {
        ImageView avatar;
        ImageView picture;
        TextView nickname;
        TextView time;
        TextView title; // 标题
        TextView content; // 内容
        TextView essence; // 精华
        RadioButton likeButton; // 赞
        TextView comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder viewHolder;
        // Inflates and looks up the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new PostViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_post, null);
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.cbposts_tx);
            viewHolder.picture = (ImageView) convertView
                    .findViewById(R.id.cbposts_img);
            viewHolder.nickname = (TextView) convertView
                    .findViewById(R.id.cbposts_name);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.cbposts_time);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.cbposts_title);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.cbposts_content);
            viewHolder.essence = (TextView) convertView
                    .findViewById(R.id.cbposts_essence);
            viewHolder.likeButton = (RadioButton) convertView
                    .findViewById(R.id.cbposts_zan);
            viewHolder.comments = (TextView) convertView.findViewById(R.id.cbposts_comments);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }

        // Every view is set on each bind, either filled or hidden, so nothing from a recycled
        // row's previous post remains.
        Post item = items.get(position);

        // 头像
        ImageLoader.getInstance().displayImage(item.txUrl, viewHolder.avatar,ImageOptions.getAvatarOptions());
        // 设置查看
        viewHolder.avatar.setOnClickListener(new PostListUserHomeClickListener(this,position));

        // 图片
        if (!TextUtils.isEmpty(item.picUrl)) {
            viewHolder.picture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.picUrl, viewHolder.picture,
                    ImageOptions.pictureOptions(), ImageOptions.pictureListener(context));
        } else {
            viewHolder.picture.setVisibility(View.GONE);
        }

        // 昵称
        viewHolder.nickname.setText(item.name);

        // 时间
        viewHolder.time.setText(item.time);

        // 内容(xx表示标签，需要处理)
        if (TextUtils.isEmpty(item.description)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            setFormattedText(viewHolder.content, item.description);
            viewHolder.content.setVisibility(View.VISIBLE);
        }

        // 标题
        if (TextUtils.isEmpty(item.title)) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(item.title);
        }

        // 点赞
        viewHolder.likeButton.setText(item.likeCount + "");
        if (item.isLike) {
            viewHolder.likeButton.setButtonDrawable(attrs.getResourceId(1, 0));
        } else {
            viewHolder.likeButton.setButtonDrawable(attrs.getResourceId(0, 0));
        }

        viewHolder.comments.setText(item.commentCount + "");

        // 精华标识
        if (item.isEssence) {
            viewHolder.essence.setVisibility(View.VISIBLE);
        } else {
            viewHolder.essence.setVisibility(View.GONE);
        }

        // 点赞按钮
        viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, position));

        return convertView;
    }

    /**
     * 安全设置内容
     */
    public void setFormattedText(TextView textView, String oldString) {
        // Matches tags of the form [C6^name^digits] with the name in group 1; the name cannot
        // contain square brackets.
        String tagRegex = "\\[C6\\^([^\\[\\]]+)\\^(\\d+)\\]";
        String newString = oldString;
        Pattern pattern = Pattern.compile(tagRegex, Pattern.DOTALL);
        Matcher m = pattern.matcher(newString);
        // The matcher walks the unchanged original string, so it finds one match per tag, and each
        // pass replaces the leftmost remaining tag with its name: "buy [C6^ABC^600000] now"
        // becomes "buy ABC now". quoteReplacement keeps a $ or backslash in the name literal.
        while (m.find()) {
            newString = newString.replaceFirst(tagRegex, Matcher.quoteReplacement(m.group(1)));
        }
        try {
            // [C7^...] tags become images; if that fails, the exception is logged and the plain
            // text is shown.
            SpannableStringBuilder spannable = ExpressionUtils.replaceWithImages(context,
                    newString, "\\[C7\\^([^\\[\\]]+)\\]");
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(newString);
        }
    }

    /**
     * Returns -1 for an empty response or an unexpected failure and 0 otherwise, even when no post
     * was added. Posts are appended to the current list.
     */
    public int parseItems(String response) {
        synchronized (new byte[0]) {
            try {
                if (TextUtils.isEmpty(response)) {
                    return -1;
                }

                // Posts are separated by "<~>" and their fields by "<^>". The fields come in this
                // order: id, title, description, time, uid, name, avatar URL, like count, comment
                // count, picture URL, essence flag and like flag. For the two flags, "1" means
                // true.
                String strs[] = response.split("<~>");
                for (int i = 0; i < strs.length; i++) {
                    if (!TextUtils.isEmpty(strs[i])) {
                        Post item = new Post();
                        String strs1[] = strs[i].split("<\\^>");
                        // A record needs at least two fields to be kept. If fewer than twelve are
                        // present, the fields up to the missing one are filled, the exception is
                        // logged and the partial post is still added, so "5<^>Hi" gives a post
                        // with id 5 and title Hi.
                        if (strs1.length >= 2) {
                            try {
                                item.id = Utils.parseInt(strs1[0]);
                                item.title = strs1[1];
                                item.description = strs1[2];
                                item.time = strs1[3];
                                item.uid = Utils.parseInt(strs1[4]);
                                item.name = strs1[5];
                                item.txUrl = strs1[6];
                                item.likeCount = Utils.parseInt(strs1[7]);
                                item.commentCount = Utils.parseInt(strs1[8]);
                                item.picUrl = strs1[9];
                                item.isEssence = strs1[10].equals("1");
                                item.isLike = strs1[11].equals("1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            items.add(item);
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Changes the post before the server answers: the like flag flips and the count moves by one
     * in the same direction, then the list redraws and the request is sent.
     */
    final void toggleLike(int position) {
        items.get(position).isLike = !items.get(position).isLike;
        if (items.get(position).isLike) {
            items.get(position).likeCount ++;
        } else {
            items.get(position).likeCount --;
        }
        notifyDataSetChanged();

        // 赞贴请求
        String url = String.format(ApiUrls.BBS_0608_URL,
                AccountManager.getInstance().getProfile().getServerUid(), 1, items.get(position).id);

        // The request URL is built from the account's server uid, the constant 1 and the post id,
        // and the reply goes to a LikeResultCallback for the same position.
        requester.request(url, new LikeResultCallback(this, position));
    }
}
