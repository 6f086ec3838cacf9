/*
 * Shows one forum thread: the main post (floor 0) as a shared header row, followed by its comments
 * in a pull-to-refresh XListView. onCreate reads the thread id, an optional comment id (sid), the
 * own-posts flag and the headline flag from the intent, then requests the first page.
 * parseComments turns the delimited response into PostItem entries in items, and PostAdapter
 * renders them, binding the main post into headView through bindPost. sid doubles as the paging
 * cursor: zero means reload from scratch, otherwise it is the id of the last loaded comment. Like
 * actions change currentItem or a list item locally before their request is sent.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class PostContentActivity extends BaseActivity
{
  XListView listView;
  PostAdapter adapter;
  private TextView commentsText;
  TextView sortText;
  View loadingView;
  TypedArray styles;
  private ImageView avatarImage;
  private ImageView contentImage;
  private ImageView zanImage;
  ImageView collectImage;
  private TextView nameText;
  private TextView timeText;
  private TextView fromText;
  private TextView essenceText;
  private TextView titleText;
  private TextView contentText;
  int tid;
  /**
   * Comment id sent with each request: the intent's anchor on the first load, 0 for a full reload,
   * or the last item's id when loading more. parseComments clears items only when it is 0.
   */
  int sid;
  /**
   * True when the screen was opened at a specific comment, and cleared by the first successful
   * parse.
   */
  private boolean scrollToAnchor;
  private RadioButton zanButton;
  LinkedList<PostItem> items = new LinkedList();
  /**
   * Request types: refreshType is used by pull-to-refresh and onRestart, and loadMoreType by the
   * first load and by paging.
   */
  private int refreshType = 1;
  int loadMoreType = 2;
  int orderType = 2;
  /**
   * Sent as the page number. Nothing in this class changes it from 0.
   */
  private int page = 0;
  private int lastFloor = 0;
  int showSelf = 0;
  private boolean headline;
  /**
   * The main post whose counters the header and bottom bar show. It is replaced when a floor-0
   * record is parsed and whenever bindPost runs.
   */
  PostItem currentItem = new PostItem();
  /**
   * Built once and returned by the adapter for the floor-0 item, so every bind of the main post
   * reuses this one view.
   */
  private View headView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_content);
    setHeadTitle("主帖");
    this.loadingView = findViewById(R.id.loading);
    this.loadingView.setVisibility(View.VISIBLE);
    // Index order follows this array: 0 and 1 are the collect icons, 2 and 3 the bottom-bar like
    // icons, 4 and 5 the like-button drawables. updateActionButtons reads them by these indices.
    this.styles = obtainStyledAttributes(new int[] { R.attr.collect_black, R.attr.collect_red, 
      R.attr.bbs_like, R.attr.bbs_liked, R.attr.ic_like_normal, R.attr.ic_like_selected });

    this.zanImage = ((ImageView)findViewById(R.id.cbcontent_zan_img));
    this.collectImage = ((ImageView)findViewById(R.id.cbcontent_collect_img));

    this.listView = ((XListView)findViewById(R.id.cbcontent_lv));
    this.listView.setPullLoadEnable(true);
    this.listView.setPullRefreshEnable(true);
    this.adapter = new PostAdapter();

    this.listView.setAdapter(this.adapter);
    this.listView.setXListViewListener(new RefreshListener());
    Intent intent = getIntent();
    this.tid = intent.getIntExtra("tid", 0);
    this.sid = intent.getIntExtra("sid", 0);
    // An anchored open is one with a positive comment id.
    this.scrollToAnchor = this.sid > 0;
    this.showSelf = intent.getIntExtra("showself", 0);
    this.headline = intent.getBooleanExtra("headline", false);

    // The header must exist before the first load, because the adapter returns headView as soon as
    // a floor-0 item arrives.
    initHeadView();
    initBottomBar();

    // The first load uses the load-more type and carries the intent's sid, so an anchored open
    // sends the anchor comment id.
    loadComments(this.loadMoreType);
  }

  private void initHeadView()
  {
    // Inflated with no parent, so the list supplies its layout params when the adapter returns it.
    this.headView = LayoutInflater.from(this).inflate(R.layout.item_main_post, null);

    this.avatarImage = ((ImageView)this.headView.findViewById(R.id.cbposts_tx));
    this.contentImage = ((ImageView)this.headView.findViewById(R.id.cbposts_img));
    this.nameText = ((TextView)this.headView.findViewById(R.id.cbposts_name));
    this.timeText = ((TextView)this.headView.findViewById(R.id.cbposts_time));
    this.titleText = ((TextView)this.headView.findViewById(R.id.cbposts_title));
    this.contentText = ((TextView)this.headView.findViewById(R.id.cbposts_content));
    // The badge is forced visible for the main post. Comment rows show it only when the author
    // matches the owner.
    this.headView.findViewById(R.id.cbposts_louzhu).setVisibility(View.VISIBLE);
    this.essenceText = ((TextView)this.headView.findViewById(R.id.cbposts_essence));
    this.zanButton = ((RadioButton)this.headView.findViewById(R.id.cbposts_zan));
    this.commentsText = ((TextView)this.headView.findViewById(R.id.cbposts_comments));
    this.fromText = ((TextView)this.headView.findViewById(R.id.cbposts_from));
    this.sortText = ((TextView)this.headView.findViewById(R.id.cbposts_sort));
    this.sortText.setVisibility(View.VISIBLE);
    // getView checks this tag so that the header is never reused as a recycled comment row.
    this.headView.setTag("headview");
  }

  private void initBottomBar()
  {
    findViewById(R.id.cbcontent_share).setOnClickListener(new ShareClickListener(this));
    findViewById(R.id.cbcontent_comment).setOnClickListener(new ThreadRefreshClickListener(this));
    findViewById(R.id.cbcontent_zan).setOnClickListener(new PageJumpClickListener(this));
    findViewById(R.id.cbcontent_collect).setOnClickListener(new ReloadClickListener(this));
  }

  void loadComments(int type)
  {
    // Template arguments in order: user id, thread id, sort order, request type, page, comment id,
    // own-posts flag, and a page size of 20.
    String url = String.format(ApiUrls.BBS_0605_URL, AccountManager.getInstance().getProfile().getServerUid(), this.tid, 
      this.orderType, type, this.page, this.sid, 
      this.showSelf, 20);

    getLoadingHelper().request(url, new PostPageResponseCallback(this));
  }

  boolean parseComments(String responseStr)
  {
    // Returns false for an empty response or for any exception outside the per-record parsing.
    // Returns true once the list is rebuilt and the adapter notified.
    synchronized (new byte[0]) { try { if (TextUtils.isEmpty(responseStr)) return false;

        // A zero sid means a full reload, so old entries are dropped. With a cursor, new records
        // are appended after the existing ones.
        if (this.sid == 0) {
          this.items.clear();
        }
        // Records are separated by <~> and fields by <^>. The caret is escaped because split takes
        // a regular expression.
        String[] itemStr = responseStr.split("<~>");
        for (int k = 0; k < itemStr.length; k++) {
          String[] params = itemStr[k].split("<\\^>");
          if (params.length < 2) {
            continue;
          }
          PostItem item = new PostItem();
          try
          {
            item.id = Utils.parseInt(params[0]);
            item.from = params[1];
            item.floor = Utils.parseInt(params[2]);
            item.title = params[3];
            item.content = params[4];
            item.time = params[5];
            item.uid = Utils.parseInt(params[6]);
            item.name = params[7];
            item.avatarUrl = params[8];
            item.likeCount = Utils.parseInt(params[9]);
            item.commentCount = Utils.parseInt(params[10]);
            item.imageUrl = params[11];
            // These flags are true only for the exact text "1".
            item.liked = params[12].equals("1");
            item.essence = params[13].equals("1");
            item.collected = params[14].equals("1");
            item.sortOrder = Utils.parseInt(params[15]);
            item.replyName = params[16];
            item.replyTime = params[17];
            item.replyFloor = Utils.parseInt(params[18]);
            item.replyContent = params[19];
            item.ownerUid = Utils.parseInt(params[20]);
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          // floor 0 is the main post; it always stays the first list entry
          if (item.floor == 0) {
            this.currentItem = item;
            // A main post that arrives while the head entry is already a main post replaces it in
            // place, so a refresh does not duplicate it. Otherwise it is appended like any other
            // item.
            if ((this.items.size() > 0) && (this.items.getFirst().floor == 0)) {
              this.items.set(0, this.currentItem);
            } else {
              this.items.add(item);
            } } else {
            this.items.add(item);
          }
        }
        // After the first load anchored on the intent's comment id, the list jumps to position 2.
        if (this.scrollToAnchor) {
          // Cleared before jumping, so that only the first parse moves the selection.
          this.scrollToAnchor = false;
          this.listView.setSelection(2);
        }

        this.adapter.notifyDataSetChanged();
        return true;
      }
      catch (Exception e) {
        e.printStackTrace();
      }return false;
    }
  }

  /**
   * Runs each time the adapter asks for the floor-0 row. It makes item the currentItem, fills the
   * shared header views and attaches fresh click listeners.
   */
  private void bindPost(PostItem item)
  {
    this.currentItem = item;
    ImageLoader.getInstance().displayImage(item.avatarUrl, this.avatarImage, ImageOptions.getAvatarOptions());
    if (!TextUtils.isEmpty(item.imageUrl)) {
      this.contentImage.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(item.imageUrl, this.contentImage, ImageOptions.pictureOptions(), ImageOptions.pictureListener(this));
    }
    else {
      this.contentImage.setVisibility(View.GONE);
    }

    this.nameText.setText(item.name);
    this.timeText.setText(item.time);
    this.fromText.setText(item.from);
    this.contentText.setText(item.content);

    if (TextUtils.isEmpty(item.content)) {
      this.contentText.setVisibility(View.GONE);
    } else {
      PostTextFormatter formatter = new PostTextFormatter(this);
      formatter.formatText(this.contentText, item.content);
      this.contentText.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(item.title)) {
      this.titleText.setVisibility(View.GONE);
    } else {
      this.titleText.setVisibility(View.VISIBLE);
      this.titleText.setText(item.title);
    }
    // Counters and icons come from currentItem, which was just set to item.
    updateActionButtons();

    this.avatarImage.setOnClickListener(new UserHomeClickListener(this));

    this.zanButton.setOnClickListener(new PageRefreshClickListener(this));
    this.commentsText.setOnClickListener(new ThreadReloadClickListener(this));
    this.contentImage.setOnClickListener(new ImagePreviewClickListener(this));
    this.sortText.setOnClickListener(new SortToggleClickListener(this));
  }

  /**
   * Syncs the header's like, comment and essence views and the bottom-bar like and collect icons
   * with currentItem. A count of zero or less shows a fixed label instead of the number, so
   * likeCount 0 shows the label and 12 shows "12".
   */
  final void updateActionButtons()
  {
    if (this.currentItem.likeCount <= 0) {
      this.zanButton.setText("赞");
    } else {
      this.zanButton.setText(this.currentItem.likeCount + "");
    }
    if (this.currentItem.liked) {
      // Indices 5 and 3 are the selected like drawables, and 4 and 2 the normal ones. A missing
      // attribute resolves to 0.
      this.zanButton.setButtonDrawable(this.styles.getResourceId(5, 0));
      this.zanImage.setImageResource(this.styles.getResourceId(3, 0));
    } else {
      this.zanButton.setButtonDrawable(this.styles.getResourceId(4, 0));
      this.zanImage.setImageResource(this.styles.getResourceId(2, 0));
    }

    if (this.currentItem.commentCount <= 0) {
      this.commentsText.setText("评论");
    } else {
      this.commentsText.setText(this.currentItem.commentCount + "");
    }

    if (this.currentItem.essence) {
      this.essenceText.setVisibility(View.VISIBLE);
    } else {
      this.essenceText.setVisibility(View.GONE);
    }

    if (this.currentItem.collected) {
      // Index 1 is the marked collect icon and index 0 the unmarked one.
      this.collectImage.setImageResource(this.styles.getResourceId(1, 0));
    } else {
      this.collectImage.setImageResource(this.styles.getResourceId(0, 0));
    }
  }

  /**
   * Guests only get the login prompt and nothing changes. Otherwise the like is flipped locally
   * first, and the request carries the id returned by toggleLocalZan. The content type and list
   * index are handed to the callback.
   */
  void toggleZan(int contentType, int index) {
    if (DialogUtils.showGuestLoginPrompt(this)) {
      return;
    }

    int commentId = toggleLocalZan(contentType, index);
    String url = String.format(ApiUrls.BBS_0608_URL, AccountManager.getInstance().getProfile().getServerUid(), contentType, commentId);

    getLoadingHelper().request(url, new PostActionResponseCallback(this, contentType, index));
  }

  /**
   * contentType 1 targets the main post and returns tid. Any other value targets items[index] and
   * returns that comment's id. Example: a comment with likeCount 3 and liked false becomes liked
   * with 4, and toggling again gives 3.
   */
  final int toggleLocalZan(int contentType, int index) {
    int commentId = 0;
    if (contentType == 1) {
      commentId = this.tid;
      this.currentItem.liked = (!this.currentItem.liked);
      if (this.currentItem.liked) {
        PostItem localPostItem1 = this.currentItem;
        localPostItem1.likeCount += 1;
      } else {
        PostItem localPostItem2 = this.currentItem;
        localPostItem2.likeCount -= 1;
      }
    } else {
      // index must be a valid position in items, or get throws.
      this.items.get(index).liked = (!this.items.get(index).liked);
      if (this.items.get(index).liked) {
        PostItem localPostItem3 = this.items.get(index);
        localPostItem3.likeCount += 1;
      } else {
        PostItem localPostItem4 = this.items.get(index);
        localPostItem4.likeCount -= 1;
      }
      commentId = this.items.get(index).id;
    }
    updateActionButtons();
    this.adapter.notifyDataSetChanged();
    return commentId;
  }

  /**
   * Sends type 1 and the thread id to the USER_0721 endpoint while a progress dialog shows.
   * FavoriteStatusCallback handles the reply, and guests only see the login prompt.
   */
  final void submitForm()
  {
    if (DialogUtils.showGuestLoginPrompt(this)) {
      return;
    }
    String url = String.format(ApiUrls.USER_0721_URL, AccountManager.getInstance().getProfile().getServerUid(), 1, this.tid);

    DialogUtils.showProgressDialog(this, "正在提交，请稍后...");
    getLoadingHelper().request(url, new FavoriteStatusCallback(this));
  }

  final void openEditComment(int type, int floor)
  {
    if (DialogUtils.showGuestLoginPrompt(this)) {
      return;
    }

    Intent intent = new Intent(this, EditCommentActivity.class);
    // The two parameters go out under the tid and fid extras, together with this screen's headline
    // flag.
    intent.putExtra("tid", type);
    intent.putExtra("fid", floor);
    intent.putExtra("headline", this.headline);
    startActivity(intent);
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    // Returning to this screen reloads from the start, because sid 0 makes parseComments clear the
    // list.
    this.sid = 0;
    loadComments(this.refreshType);
  }

  private class RefreshListener
    implements XListView.XListViewListener
  {
    private RefreshListener()
    {
    }

    @Override
    public void onRefresh()
    {
      // A full reload, so the next parse clears the list.
      sid = 0;
      loadComments(refreshType);
    }

    @Override
    public void onLoadMore()
    {
      // The last loaded item's id becomes the cursor. With an empty list this falls back to a full
      // load.
      if ((items != null) && (items.size() > 0))
        sid = items.getLast().id;
      else
        sid = 0;
      loadComments(loadMoreType);
    }
  }

  /**
   * The floor-0 entry is always rendered as the shared headView through bindPost. Every other
   * entry is a recycled comment row whose views are cached in a ViewHolder stored as the row's
   * tag.
   */
  class PostAdapter extends BaseAdapter
  {
    final PostContentActivity activity = PostContentActivity.this;
    /**
     * Holder of the row currently being bound. It is reassigned on every getView call.
     */
    private ViewHolder holder;

    private PostAdapter()
    {
    }

    @Override
    public int getCount()
    {
      return items.size();
    }

    @Override
    public Object getItem(int position)
    {
      return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      // Positions double as ids.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      final PostContentActivity.PostItem item = items.get(position);

      if (item.floor == 0) {
        bindPost(item);
        return headView;
      }

      // A recycled view tagged "headview" is not reused, because its tag is a string rather than a
      // holder, so a fresh comment row is inflated instead.
      if ((convertView != null) && 
        (!convertView.getTag().toString().equals("headview")))
      {
        this.holder = ((PostContentActivity.PostAdapter.ViewHolder)convertView.getTag());
      } else {
        this.holder = new ViewHolder();

        convertView = LayoutInflater.from(PostContentActivity.this).inflate(R.layout.item_post_content, null);

        this.holder.avatarImage = ((ImageView)convertView.findViewById(R.id.cbcomm_tx));

        this.holder.contentImage = ((ImageView)convertView.findViewById(R.id.cbcomm_img));

        this.holder.nameText = ((TextView)convertView.findViewById(R.id.cbcomm_name));

        this.holder.timeText = ((TextView)convertView.findViewById(R.id.cbcomm_time));

        this.holder.ownerTag = ((TextView)convertView.findViewById(R.id.cbcomm_louzhu));

        this.holder.contentText = ((TextView)convertView.findViewById(R.id.cbcomm_content));

        this.holder.floorText = ((TextView)convertView.findViewById(R.id.cbcomm_floor));

        this.holder.commentsText = ((TextView)convertView.findViewById(R.id.cbcomm_comments));

        this.holder.replyNameText = ((TextView)convertView.findViewById(R.id.cbcomm_yname));

        this.holder.replyTimeText = ((TextView)convertView.findViewById(R.id.cbcomm_ytime));

        this.holder.replyContentText = ((TextView)convertView.findViewById(R.id.cbcomm_ycontent));

        this.holder.replyFloorText = ((TextView)convertView.findViewById(R.id.cbcomm_yfloor));

        this.holder.replyLayout = ((RelativeLayout)convertView.findViewById(R.id.cbcomm_response));

        // Each inflated row keeps its own formatter, created once with the row.
        this.holder.formatter = new PostTextFormatter(PostContentActivity.this);

        convertView.setTag(this.holder);
      }

      ImageLoader.getInstance().displayImage(item.avatarUrl, this.holder.avatarImage, ImageOptions.getAvatarOptions());

      this.holder.nameText.setText(item.name);
      this.holder.timeText.setText(item.time);

      if (TextUtils.isEmpty(item.content)) {
        this.holder.contentText.setVisibility(View.GONE);
      } else {
        this.holder.formatter.formatText(this.holder.contentText, item.content);
        this.holder.contentText.setVisibility(View.VISIBLE);
      }

      if (!TextUtils.isEmpty(item.imageUrl)) {
        this.holder.contentImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(item.imageUrl, this.holder.contentImage, ImageOptions.pictureOptions(), ImageOptions.pictureListener(PostContentActivity.this));
      }
      else {
        this.holder.contentImage.setVisibility(View.GONE);
      }

      // mark comments written by the thread owner
      if (item.uid == item.ownerUid)
        this.holder.ownerTag.setVisibility(View.VISIBLE);
      else {
        this.holder.ownerTag.setVisibility(View.GONE);
      }
      // The floor number gets a suffix, so floor 5 shows as "5楼".
      this.holder.floorText.setText(item.floor + "楼");

      // The quoted-reply block appears only when the comment answers a floor above 0.
      if (item.replyFloor > 0) {
        this.holder.replyLayout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(item.replyContent)) {
          this.holder.replyContentText.setVisibility(View.GONE);
        } else {
          this.holder.formatter.formatText(this.holder.replyContentText, item.replyContent);
          this.holder.replyContentText.setVisibility(View.VISIBLE);
        }

        this.holder.replyNameText.setText(item.replyName);
        this.holder.replyTimeText.setText(item.replyTime);
        this.holder.replyFloorText.setText(item.replyFloor + "楼");
      } else {
        this.holder.replyLayout.setVisibility(View.GONE);
      }
      // Listeners are recreated on every bind so they carry this position and not the one the
      // recycled row had before.
      this.holder.commentsText.setOnClickListener(new ReplyItemClickListener(this, position));
      this.holder.contentImage.setOnClickListener(new ImagePreviewItemClickListener(this, position));
      this.holder.avatarImage.setOnClickListener(new AuthorItemClickListener(this, position));

      return convertView;
    }

    private class ViewHolder
    {
      ImageView avatarImage;
      ImageView contentImage;
      TextView nameText;
      TextView timeText;
      TextView contentText;
      TextView commentsText;
      TextView ownerTag;
      TextView floorText;
      TextView replyNameText;
      TextView replyTimeText;
      TextView replyContentText;
      TextView replyFloorText;
      RelativeLayout replyLayout;
      PostTextFormatter formatter;

      private ViewHolder()
      {
      }
    }
  }

  /**
   * One parsed record, either the main post (floor 0) or a comment. String fields default to empty
   * except from, which stays null until parsed.
   */
  class PostItem
  {
    public int id;
    public String from;
    public int floor;
    public String title = "";
    public String content = "";
    public String time = "";
    public int uid;
    public String name = "";
    public String avatarUrl = "";
    public int likeCount;
    public int commentCount;
    public String imageUrl = "";
    public boolean liked;
    public boolean essence;
    public boolean collected;
    public int sortOrder;
    public String replyName = "";
    public String replyTime = "";
    public int replyFloor;
    public String replyContent = "";
    public int ownerUid;

    private PostItem()
    {
    }
  }
}
