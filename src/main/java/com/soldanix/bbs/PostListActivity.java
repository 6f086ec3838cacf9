/*
 * Lists the threads of one forum board in a pull-to-refresh XListView, with pinned top posts added
 * as rows inside a header layout. onCreate reads the board id and name from the intent, builds the
 * list and header, and requests the first page, whose reply PostListLoadCallback handles. lastId
 * is the paging cursor: 0 restarts the list, otherwise it is the id of the last post the adapter
 * holds. Unless the stock flag is set, the title gets a drop-down arrow and a click listener, and
 * showSortPopup offers the sort options.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.Post;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BaseActivity
{
  XListView listView;
  PostListAdapter adapter;
  LinearLayout headerLayout;
  View loadingView;
  private int forumId;
  private String barName;
  TextView emptyText;
  /**
   * Cursor sent with each request. 0 asks for the first page.
   */
  int lastId = 0;
  PopupWindow sortPopup;
  /**
   * Sent with each request. sortOptions holds the labels the popup lists.
   */
  int sortType = 0;
  private String[] sortOptions = { "最新发表", "最新回复", "只看精华" };
  List<String[]> postList = new ArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xlistview);
    Intent intent = getIntent();
    this.forumId = intent.getIntExtra("cid", 0);
    this.barName = intent.getStringExtra("barname");

    if (TextUtils.isEmpty(this.barName))
      setHeadTitle("社区");
    else {
      setHeadTitle(this.barName);
    }

    setHeadImageAttr(R.attr.ic_edit);

    this.headerLayout = new LinearLayout(this);
    // AbsListView params are used because this layout becomes a list header.
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

    this.headerLayout.setOrientation(LinearLayout.VERTICAL);
    this.headerLayout.setLayoutParams(params);

    this.emptyText = ((TextView)findViewById(R.id.kc));

    Drawable drawable = getResources().getDrawable(R.drawable.nopost);
    // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
    // intrinsic size first.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    this.emptyText.setCompoundDrawables(null, drawable, null, null);
    this.emptyText.setText("暂无主贴");

    this.loadingView = findViewById(R.id.loading);
    this.loadingView.setVisibility(View.VISIBLE);

    this.listView = ((XListView)findViewById(R.id.xlv));
    this.listView.setPullLoadEnable(true);
    this.listView.setPullRefreshEnable(true);

    this.listView.setDivider(null);
    // The divider drawable is removed but its height is kept, which leaves a 10dp gap between
    // rows.
    this.listView.setDividerHeight(DensityUtil.dipToPx(this, 10.0F));
    this.listView.setXListViewListener(new RefreshListener());
    // The header is added before setAdapter, which older Android versions require.
    this.listView.addHeaderView(this.headerLayout);
    this.adapter = new PostListAdapter(this, getLoadingHelper());

    this.listView.setAdapter(this.adapter);

    this.listView.setOnItemClickListener(new PostListItemClickListener(this));

    if (!intent.getBooleanExtra("stock", false))
    {
      Drawable cmm = getResources().getDrawable(R.drawable.ic_fx_down_light);
      cmm.setBounds(0, 0, cmm.getIntrinsicWidth(), cmm.getIntrinsicHeight());
      getHeadTitleView().setCompoundDrawables(null, null, cmm, null);
      getHeadTitleView().setOnClickListener(new PostListRefreshClickListener(this));
    }

    loadPosts();
  }

  @Override
  public void customImg(View view)
  {
    if (DialogUtils.showGuestLoginPrompt(this)) {
      return;
    }
    Intent intent = new Intent(this, EditPostActivity.class);
    intent.putExtra("cid", this.forumId);
    // The board name is passed along only for ids below 10000000.
    if (this.forumId < 10000000)
      intent.putExtra("bar", this.barName);
    startActivity(intent);
  }

  final void showSortPopup()
  {
    Drawable up = getResources().getDrawable(R.drawable.ic_fx_up_light);
    if (up != null) {
      up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
    }
    // The arrow flips to point up while the popup is open.
    getHeadTitleView().setCompoundDrawables(null, null, up, null);

    View contentView = LayoutInflater.from(this).inflate(R.layout.popwindialog, null);

    ListView lv = (ListView)contentView.findViewById(R.id.pop_lv);

    ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_pop, R.id.pop_tv, this.sortOptions);

    lv.setAdapter(arrayAdapter);

    this.sortPopup = new PopupWindow(this);
    // One third of the screen width.
    this.sortPopup.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
    this.sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.sortPopup.setOutsideTouchable(true);
    this.sortPopup.setFocusable(true);

    this.sortPopup.setContentView(contentView);

    // A background is set because PopupWindow on older Android versions needs one to close on
    // outside touches.
    this.sortPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

    this.sortPopup.showAsDropDown(getHeadTitleView(), 0, 0);
    this.sortPopup.setOnDismissListener(new PostListDismissListener(this));

    lv.setOnItemClickListener(new PostListSortSelectListener(this));
  }

  private void loadPosts() {
    // Arguments in order: user id, board id, sort type, cursor, and a page size of 20.
    String url = String.format(ApiUrls.BBS_0612_URL, AccountManager.getInstance().getProfile().getServerUid(), this.forumId, this.sortType, 
      this.lastId, 20);

    getLoadingHelper().request(url, new PostListLoadCallback(this));
  }

  /**
   * Adds one pinned post to the list header. The third value becomes its title text, and a click
   * passes the whole array to OpenPostClickListener.
   */
  void addTopPost(String[] values) {
    View item = LayoutInflater.from(this).inflate(R.layout.item_post_top, null);

    TextView textReplyCount = (TextView)item.findViewById(R.id.toppost_title);

    textReplyCount.setText(values[2]);
    item.setOnClickListener(new OpenPostClickListener(this, values));
    this.headerLayout.addView(item);
  }

  @Override
  protected void onRestart()
  {
    // Coming back to this screen reloads from the first page.
    this.lastId = 0;
    loadPosts();
    super.onRestart();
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
      // Pull-to-refresh restarts from the first page.
      lastId = 0;
      loadPosts();
    }

    @Override
    public void onLoadMore()
    {
      // With no posts loaded, paging falls back to the first page. Otherwise the last post's id is
      // the cursor.
      if (adapter.getItems().size() == 0)
        lastId = 0;
      else {
        lastId = adapter.getItems().getLast().id;
      }
      loadPosts();
    }
  }
}
