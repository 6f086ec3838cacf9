/*
 * Shows one blog post with a paged comment list, and lets the user comment, reply, favourite and
 * share. onCreate reads the post id and the "notify" flag from the intent, builds the header and
 * list views, and then loadComments requests a page of 20 through the loading helper, with
 * BlogDetailCallback handling the reply. Post bodies are split at C5 image tags into text and
 * image views. C1–C4 and C6 tags become HTML anchors whose LinkSpan opens the matching screen when
 * tapped. The fields pageIndex, replyToId, comments and commentEdit are shared by the activity,
 * its listeners, its callbacks and CommentAdapter.
 */
package com.soldanix.blog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.b.c.stock.CodeTable;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.TextInfo;
import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.MncgActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.ExpressionUtils;
import com.soldanix.ui.WatchCheckRequest;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogActivity extends BaseActivity
{
    XListView listView;
    CommentAdapter commentAdapter;
    LinearLayout contentLayout;
    Dialog faceDialog;
    private int blogId;
    private TextView emptyView;
    private LinearLayout commentLayout;
    private LinearLayout collectLayout;
    private LinearLayout shareLayout;
    View loadingView;
    RadioButton collectRadio;
    TextView authorView;
    TextView timeView;
    TextView titleView;
    /**
     * Page number sent by loadComments; this class only sets it back to 1, in onRefresh, and
     * load-more sends whatever value it holds at that moment.
     */
    int pageIndex = 1;
    /**
     * Sent as the "yid" field when posting; it starts at 0.
     */
    int replyToId = 0;
    UserAccount currentUser = new UserAccount();
    /**
     * Each entry is read by index: [0] is the comment id (the first entry's id is sent as
     * "lastid"), [2] the name, [3] the time, [4] the content with tags, and [5] the avatar URL.
     */
    LinkedList<String[]> comments = new LinkedList<>();
    /**
     * Indexes follow the attribute array built in onCreate: 0 collect_red, 1 collect_black, 2
     * col_tvColor2. createTextView reads index 2 for body text.
     */
    TypedArray colorAttrs;
    EditText commentEdit;
    /**
     * Passed to TextView.setTextSize(float), so it is in sp. Only views built by createTextView
     * after a change pick up the new value.
     */
    int textSize = 15;
    String replyDraft;
    private boolean notifyMode = false;
    private int userId;
    static long lastRefreshTime = 0;
    /**
     * Matches "[C5^a^b^c]" where no field contains brackets. renderContent splits the body on it
     * and loads group 3 as the image URL, so "[C5^x^y^p.jpg]" yields "p.jpg".
     */
    private final String imageTagRegex = "\\[C5\\^([^\\[\\]]+)\\^([^\\[\\]]+)\\^([^\\[\\]]+)\\]";
    private final String liveRoomTagRegex = "\\[C1\\^(\\d+)\\^([^\\[\\]]+)\\^(\\d+)\\]";
    private final String mncgTagRegex = "\\[C2\\^(\\d+)\\^([^\\[\\]]+)\\^(\\d+)\\]";
    private final String tradeTagRegex = "\\[C3\\^(\\d+)\\^(\\d+)\\^([^\\[\\]]+)\\^(\\d+)\\^(\\d+)\\^(\\d+)\\]";
    private final String blogTagRegex = "\\[C4\\^(\\d+)\\^(\\d+)\\^([^\\[\\]]+)\\^(\\d+)\\]";
    /**
     * Unlike the other tags, C6 separates its fields with backticks: "[C6`name`600000]" gives
     * group 1 "name" and group 2 "600000". LinkSpan splits C6 hrefs on the backtick for the same
     * reason.
     */
    private final String stockTagRegex = "\\[C6\\`([^\\[\\]]+)\\`(\\d+)\\]";
    /**
     * replaceTags applies these in array order. C5 is left out because renderContent has already
     * cut image tags out of the text before any text view is built.
     */
    private String[] tagRegexes =
            { stockTagRegex, liveRoomTagRegex, mncgTagRegex, tradeTagRegex, blogTagRegex };
    /**
     * customBtn only sends its request while this is true.
     */
    boolean dataLoaded = false;

    @Override
    public void onBackPressed()
    {
        // When the screen was opened with "notify" set, HomeActivity is started before this
        // activity finishes. back(View) follows the same steps.
        if (notifyMode)
        {
            Intent mainIntent = new Intent(this, HomeActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    public void back(View v)
    {
        if (notifyMode)
        {
            Intent mainIntent = new Intent(this, HomeActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_outside);
        // The order of this array fixes the indexes later passed to colorAttrs.getColor.
        colorAttrs =
                obtainStyledAttributes(new int[] { R.attr.collect_red, R.attr.collect_black,
                        R.attr.col_tvColor2 });
        Intent intentData = getIntent();
        notifyMode = intentData.getBooleanExtra("notify", false);
        blogId = intentData.getIntExtra("blogid", 0);
        // Read again in onResume, so requests made after returning to the screen use the account
        // that is current then.
        userId = AccountManager.getInstance().getProfile().getServerUid();
        this.initViews();
        this.bindListeners();
        // With no "blogid" extra the id is 0 and no request is made, so loadingView stays visible.
        if (blogId != 0)
        {
            this.loadComments();
        }
    }

    @Override
    protected void onResume()
    {
        userId = AccountManager.getInstance().getProfile().getServerUid();
        super.onResume();
    }

    @Override
    public void customBtn(View v)
    {
        // Nothing is sent before data is loaded or while a progress dialog is already up. This
        // keeps repeated taps from stacking requests. The URL uses currentUser.serverUid and the
        // signed-in profile's uid.
        if (dataLoaded && !DialogUtils.isShowing(this))
        {
            DialogUtils.showProgressDialog(this, "加载中，请稍后...");
            this.getLoadingHelper().request(
                    String.format(ApiUrls.USER_0714_URL, currentUser.serverUid,
                            AccountManager.getInstance().getProfile().getServerUid()),
                    new BlogFollowCallback(this));
        }
    }

    private void initViews()
    {
        listView = (XListView) this.findViewById(R.id.blog_xsc);
        collectLayout = (LinearLayout) this.findViewById(R.id.blog_collect);
        commentLayout = (LinearLayout) this.findViewById(R.id.blog_comment);
        shareLayout = (LinearLayout) this.findViewById(R.id.blog_share);
        collectRadio = (RadioButton) this.findViewById(R.id.blog_rb_collect);
        // The post header is inflated with no parent and attached as the list header, so emptyView
        // (inside it) can be shown or hidden by CommentAdapter.getCount.
        View headerView =
                LayoutInflater.from(this).inflate(R.layout.activity_blog, null);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.blog_content);
        authorView = (TextView) headerView.findViewById(R.id.blog_name);
        timeView = (TextView) headerView.findViewById(R.id.blog_time);
        titleView = (TextView) headerView.findViewById(R.id.blog_title);
        emptyView = (TextView) headerView.findViewById(R.id.kc);
        commentAdapter = new CommentAdapter();
        // Only pull-up load-more is enabled; pull-down refresh is off, although
        // PullRefreshListener.onRefresh still resets the page when called.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);
        listView.setXListViewListener(new PullRefreshListener());

        loadingView = this.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void bindListeners()
    {
        ((CheckBox) findViewById(R.id.cbTextSize))
                .setOnCheckedChangeListener(new FontSizeCheckListener(this));
        commentLayout.setOnClickListener(new CommentClickListener(this));
        collectLayout.setOnClickListener(new LoadClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        emptyView.setOnClickListener(new CommentButtonClickListener(this));
    }

    /**
     * 加载评论
     */
    private void loadComments()
    {
        // Arguments are the user id, the post id, the current page and a fixed page size of 20.
        String commentUrl =
                String.format(ApiUrls.BLOG_SHOW_URL, userId, blogId, pageIndex, 20);
        this.getLoadingHelper().request(commentUrl, new BlogDetailCallback(this));
    }

    /**
     * Shows a progress dialog and then requests with the user id, the constant 2 and the post id,
     * with CollectStatusCallback taking the response.
     */
    final void loadBlogDetail()
    {
        DialogUtils.showProgressDialog(this, "加载中，请稍后...");
        String url = String.format(ApiUrls.USER_0721_URL, userId, 2, blogId);
        this.getLoadingHelper().request(url, new CollectStatusCallback(this));
    }

    /**
     * 发布评论
     */
    void postComment(String commentText)
    {
        // The form carries the post id, the text, the reply target and, when present, the id of
        // the first comment in the list.
        String postUrl = String.format(ApiUrls.BLOG_COMMENT_URL, userId);
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", blogId + "");
        /* 内容 */
        param.put("con", commentText);
        /* 被回复评论id */
        param.put("yid", replyToId + "");
        // The guard is needed because getFirst on an empty LinkedList throws
        // NoSuchElementException. With no comments, "lastid" is simply left out.
        if (comments.size() > 0)
        {
            /* 当前页面中最新的评论id */
            param.put("lastid", comments.getFirst()[0]);
        }
        DialogUtils.showProgressDialog(this, "加载中，请稍后...");
        this.getLoadingHelper().requestWithParams(param, postUrl, new CommentPrependCallback(this));
    }

    final void showCommentDialog(String replyToUser)
    {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        //点击评论，得到输入评论的dialog
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blog_comment, null);
        view.setMinimumWidth(DensityUtil.getScreenWidth(this) - 150);
        // Replaced on every dialog opening; onActivityResult and the listeners write into
        // whichever EditText was created last.
        commentEdit = (EditText) view.findViewById(R.id.blog_et_comment);
        ImageView sctock = (ImageView) view.findViewById(R.id.blog_stock);
        TextView send = (TextView) view.findViewById(R.id.blog_send);
        /* 评论页字数提示 */
        TextView conSize = (TextView) view.findViewById(R.id.blog_consize);
        // The text passed in is shown only as the hint.
        commentEdit.setHint(replyToUser);
        // Filters run in array order: emoji are filtered out first, and then input is cut at 140
        // characters.
        InputFilter[] filters =
                { new EmojiInputFilter(), new InputFilter.LengthFilter(140) };
        commentEdit.setFilters(filters);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this, conSize));
        sctock.setOnClickListener(new StockPickClickListener(this));
        view.findViewById(R.id.blog_cancle)
                .setOnClickListener(new DismissDialogListener(this, dialog));
        send.setOnClickListener(new SendCommentListener(this, dialog));
        view.findViewById(R.id.blog_bq).setOnClickListener(new BlogButtonClickListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 表情按钮点击事件
     */
    final void showFaceDialog()
    {
        // A new dialog is built on each call, and the field keeps a reference to the latest one.
        faceDialog = new Dialog(this, R.style.AlertDialogStyle);
        GridView faceGridView = ExpressionUtils.createSmileyGrid(this);
        faceGridView.setOnItemClickListener(new EmojiItemClickListener(this));
        faceDialog.setContentView(faceGridView);
        faceDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this result code is handled. data must then be non-null and carry "name" and
        // "code", and a comment dialog must already have set commentEdit.
        if (resultCode == 1048577)
        {
            String name = data.getStringExtra("name");
            int code = data.getIntExtra("code", 0);
            // Builds a tag in the exact shape stockTagRegex expects, for example
            // "[C6`name`600000]".
            String tag = "[C6`" + name + "`" + code + "]";
            commentEdit.append(tag);
            // Puts the cursor at the length of the trimmed text, which is the end unless the text
            // ends in whitespace.
            commentEdit.setSelection(commentEdit.getText().toString().trim().length());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据内容填充
     */
    void renderContent(LinearLayout containerLayout, String content)
    {
        // Clears old views first, so calling this again re-renders rather than appends. null
        // content leaves the container empty.
        containerLayout.removeAllViews();
        if (content != null)
        {
            // Text pieces and image URLs alternate. For "A[C5^x^y^u1]B", textSegments is ["A","B"]
            // and imgSegments is ["u1"]. For "[C5^x^y^u1]B", the leading "" is skipped by the
            // length check.
            String[] textSegments = content.split(imageTagRegex);
            List<String> imgSegments = new ArrayList<String>();
            Matcher m = Pattern.compile(imageTagRegex).matcher(content);
            while (m.find())
            {
                imgSegments.add(m.group(3));
            }
            // split drops trailing empty strings, so a body ending in an image has fewer text
            // pieces than images. Taking the larger count makes sure every image is still added.
            int count = textSegments.length < imgSegments.size()
                    ? imgSegments.size() : textSegments.length;
            for (int i = 0; i < count; i++)
            {
                if (i < textSegments.length && textSegments[i].length() > 0)
                {
                    containerLayout.addView(createTextView(textSegments[i]));
                }
                if (i < imgSegments.size())
                {
                    containerLayout.addView(createImageView(imgSegments.get(i)));
                }
            }
        }
    }

    /**
     * For each pattern, every match becomes an anchor whose href is the tag without its brackets
     * and whose text is the label group. For example, "[C1^0^Room^42]" becomes "<a
     * href=\"C1^0^Room^42\"><u>Room</u></a>". The matcher walks the original text while
     * replaceFirst edits the copy. Replaced tags lose their brackets and stop matching, so the nth
     * find lines up with the nth replacement.
     */
    private String replaceTags(String[] tagRegexes, String text)
    {
        for (int i = 0; i < tagRegexes.length; i++)
        {
            Matcher matcher =
                    Pattern.compile(tagRegexes[i], Pattern.DOTALL).matcher(text);
            while (matcher.find())
            {
                String tgText = null;
                if (tagRegexes[i].equals(stockTagRegex))
                {
                    tgText = matcher.group(1);
                }
                else if (tagRegexes[i].equals(liveRoomTagRegex))
                {
                    tgText = matcher.group(2);
                }
                else if (tagRegexes[i].equals(mncgTagRegex))
                {
                    tgText = matcher.group(2);
                }
                else if (tagRegexes[i].equals(tradeTagRegex))
                {
                    tgText = matcher.group(3);
                }
                else if (tagRegexes[i].equals(blogTagRegex))
                {
                    tgText = matcher.group(3);
                }
                // quoteReplacement keeps "$" or "\" in the tag text from being read as group
                // references.
                text =
                        text.replaceFirst(tagRegexes[i], Matcher.quoteReplacement(
                                "<a href=\"" + matcher.group().substring(1, matcher.group().length() - 1)
                                        + "\"><u>" + tgText + "</u></a>"));
            }
        }
        return text;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private TextView createTextView(String content)
    {
        String text = content.trim();
        // One leading and one trailing "<br />" (6 characters) are removed, so the text around an
        // image does not start or end with an empty line.
        if (text.startsWith("<br />"))
        {
            text = text.replaceFirst("<br />", "");
        }

        if (text.endsWith("<br />"))
        {
            text = text.substring(0, text.length() - 6);
        }

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textViewLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextSize(textSize);

        float padding = DensityUtil.dipToPx(this, 5.0F);
        float multiple = 1;
        // Adds 5dp of extra spacing between lines, with a multiplier of 1.
        textView.setLineSpacing(padding, multiple); // 设置行间距

        textView.setTextColor(colorAttrs.getColor(2, 0));
        String replacedString = text;
        replacedString = replaceTags(tagRegexes, replacedString);
        // Tags must be turned into anchors before setRichText parses the HTML. Face tags are then
        // swapped for images on the parsed text. If that swap throws, the linked text stays in
        // place.
        setRichText(textView, replacedString);
        //解析小表情
        try
        {
            CharSequence replacedFaceString =
                    ExpressionUtils.replaceWithImages(this, textView.getText(),
                            "\\[C7\\^([^\\[\\]]+)\\]");
            textView.setText(replacedFaceString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        textView.setOnLongClickListener(new CopyLongClickListener(this, textView));
        return textView;
    }

    private void setRichText(TextView txt, String replacedString)
    {
        txt.setText(replacedString);

        // Html.fromHtml turns the anchors into URLSpans, which the block below replaces.
        txt.setText(Html.fromHtml(replacedString));

        // A LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = txt.getText();
        if (text instanceof Spannable)
        {
            int end = text.length();
            Spannable sp = (Spannable) txt.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // All spans from fromHtml are dropped, including the underline from <u>. Each
            // URLSpan's range is then given a LinkSpan, so links are the only styling left.
            style.clearSpans();
            for (URLSpan url : urls)
            {
                LinkSpan myURLSpan = new LinkSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txt.setText(style);

        }

    }

    /**
     * The href is split into fields. "C1^0^Room^42" becomes ["C1","0","Room","42"], and
     * "C6`name`600000" becomes ["C6","name","600000"]. For C1–C4, a field [1] of "1" makes a tap
     * do nothing.
     */
    class LinkSpan extends ClickableSpan
    {
        String[] jumpParams;
        public LinkSpan(String text)
        {
            if (text.startsWith("C6"))
            {
                jumpParams = text.split("\\`");
            }
            else
            {
                jumpParams = text.split("\\^");
            }
        }
        @Override
        public void onClick(View widget)
        {
            Intent intent = null;
            Bundle bundle = new Bundle();

            if (jumpParams[0].equals("C6"))
            {
                ParseInfo data = new ParseInfo();
                data.code = Utils.parseInt(jumpParams[2]);

                // Group is 0 when code / 1000000 is 0 or less and 1 otherwise. For example, 600000
                // gives 0 and 1600000 gives 1.
                data.group = ((data.code / 1000000) <= 0) ? 0 : 1;
                // Label and index are set only when CodeTable has the code. The settings are
                // applied before QM_MainActivity is started with CLEAR_TOP.
                TextInfo tb = CodeTable.getInstance().findEntry(data.code);
                if (tb != null)
                {
                    data.label = tb.title;
                    data.index = tb.level;
                }
                QuoteSettings.getInstance().apply(data);
                intent = new Intent(BlogActivity.this, QM_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if (jumpParams[0].equals("C1"))
            {
                if (jumpParams[1].equals("1"))
                {
                    return;
                }
                else
                {
                    /* 直播室 */
                    intent = new Intent(BlogActivity.this, LiveRoomTabActivity.class);
                    LiveRoomInfo room = new LiveRoomInfo();
                    // The room id comes from field 3. It is stored on the application object
                    // rather than in the intent.
                    room.roomId = Utils.parseInt(jumpParams[3]);
                    ((MyApplication) getApplication()).setRoom(room);
                }
            }
            else if (jumpParams[0].equals("C2"))
            {
                if (jumpParams[1].equals("1"))
                {
                    return;
                }
                else
                {
                    /* 模拟撮股 */
                    intent = new Intent(BlogActivity.this, MncgActivity.class);
                    UserAccount user = new UserAccount();
                    // Field 3 becomes the user's serverUid, with valid set to false, and the user
                    // is passed as the Serializable extra "user".
                    user.serverUid = Utils.parseInt(jumpParams[3]);
                    user.valid = false;
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                }
            }
            else if (jumpParams[0].equals("C3"))
            {
                if (jumpParams[1].equals("1"))
                {
                    return;
                }
                else
                {
                    // C3 splits into [C3,a,b,label,d,e,f]. Only when field 2 is "1" is a
                    // WatchCheckRequest sent with field 4. No intent is built, so nothing is
                    // started here.
                    if (jumpParams[2].equals("1"))
                    {
                        WatchCheckRequest request=new WatchCheckRequest(BlogActivity.this,getLoadingHelper());
                        request.query(Utils.parseInt(jumpParams[4]),0,0);
                    }
                }
            }
            else if (jumpParams[0].equals("C4"))
            {
                if (jumpParams[1].equals("1"))
                {
                    return;
                }
                else
                {
                    // C4 splits into [C4,a,b,label,d]. When field 2 is "0" and field 4 is nonzero,
                    // MyBlogListActivity is opened for that id. When field 2 is "1", another
                    // BlogActivity is opened unless field 4 is this same post.
                    if (jumpParams[2].equals("0"))
                    {
                        /* 高手博客 */
                        if (Utils.parseInt(jumpParams[4]) != 0)
                        {
                            intent = new Intent(BlogActivity.this, MyBlogListActivity.class);
                            intent.putExtra("buid", Utils.parseInt(jumpParams[4]));
                        }
                    }
                    else if (jumpParams[2].equals("1"))
                    {
                        /* 博客文章 */
                        if (Utils.parseInt(jumpParams[4]) != blogId)
                        {
                            intent = new Intent(BlogActivity.this, BlogActivity.class);
                            intent.putExtra("blogid", Utils.parseInt(jumpParams[4]));
                        }
                    }
                }
            }
            if (intent != null)
            {
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Links are drawn in red with no underline.
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 加载图片图片
     */
    private ImageView createImageView(String url)
    {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these 5-pixel gaps are not scaled by density, unlike the dp
        // spacing in createTextView.
        layoutParams.setMargins(0, 5, 0, 5);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageOptions.pictureOptions(), ImageOptions.pictureListener(this));
        imageView.setOnClickListener(new ImageClickListener(this, url));
        return imageView;
    }

    private class PullRefreshListener implements XListView.XListViewListener
    {

        @Override
        public void onRefresh()
        {
            // Refresh starts again from page 1. Load-more reuses the current pageIndex unchanged.
            pageIndex = 1;
            loadComments();
        }

        @Override
        public void onLoadMore()
        {
            loadComments();
        }
    }

    class CommentAdapter extends BaseAdapter
    {
        final BlogActivity activity = BlogActivity.this;

        private CommentAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // getCount runs each time the list asks for the size, so it also shows or hides the
            // header's empty view as a side effect.
            if (comments.size() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyView.setVisibility(View.GONE);
            }
            return comments.size();
        }

        @Override
        public Object getItem(int position)
        {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            try
            {
                CommentViewHolder holder;
                // Recycled rows keep their CommentViewHolder in the view tag, so findViewById runs
                // only when a row is inflated.
                if (view != null)
                {
                    holder = (CommentViewHolder) view.getTag();
                }
                else
                {
                    holder = new CommentViewHolder();
                    view =
                            LayoutInflater.from(BlogActivity.this).inflate(
                                    R.layout.item_blog_comment, null);
                    holder.commentIcon = (ImageView) view.findViewById(R.id.blcom_comment);
                    holder.avatarView = (ImageView) view.findViewById(R.id.blcom_tx);
                    holder.contentView = (TextView) view.findViewById(R.id.blcom_content);
                    holder.nameView = (TextView) view.findViewById(R.id.blcom_name);
                    holder.timeView = (TextView) view.findViewById(R.id.blcom_time);
                    view.setTag(holder);
                }
                String[] mining = comments.get(position);
                holder.nameView.setText(mining[2]);
                holder.timeView.setText(mining[3]);

                String replacedString;
                // Comment text only gets C6 links, and its face tags use "[face:...]" instead of
                // the post body's "[C7^...]".
                String[] modelTagRegex = { stockTagRegex };
                replacedString = replaceTags(modelTagRegex, mining[4]);
                setRichText(holder.contentView, replacedString);
                CharSequence replacedFaceString =
                        ExpressionUtils.replaceWithImages(BlogActivity.this, holder.contentView.getText(),
                                "\\[face:([^\\[\\]]+)\\]");
                holder.contentView.setText(replacedFaceString);
                ImageLoader.getInstance().displayImage(mining[5],holder.avatarView,ImageOptions.getAvatarOptions());
                // Fresh listeners are attached on each bind so that they carry this row's
                // position.
                holder.commentIcon.setOnClickListener(new ReplyClickListener(this, position));
                holder.avatarView.setOnClickListener(new ReplyUserClickListener(this, position));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return view;
        }

        class CommentViewHolder
        {
            /*头像  */
            ImageView avatarView;
            ImageView commentIcon;
            TextView nameView;
            TextView timeView;
            TextView contentView;
        }
    }
}
