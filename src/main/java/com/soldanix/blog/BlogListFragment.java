/*
 * Shows a paged, pull-to-refresh list of blogs for one type and author, requested on behalf of the
 * signed-in user. onCreate builds the view tree once and starts a refresh. A pull to refresh posts
 * RefreshRunnable, which resets page to 1 and calls loadBlogs. The response comes back through
 * BlogListCallback into handleBlogList, which appends parsed rows to blogs, advances page and
 * notifies BlogListAdapter. The page field and the blogs list are shared with these helper
 * classes.
 */
package com.soldanix.blog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;

public class BlogListFragment extends BaseFragment {
   private BlogListAdapter adapter;
   /**
    * The "type" and "buid" arguments become blogType and blogUserId (0 when "buid" is absent), and
    * both go into every list URL.
    */
   private int blogType;
   private int blogUserId;
   View loadingView;
   XListView listView;
   private View rootView;
   private TextView emptyView;
   /**
    * The account id is read in onCreate and again on each onResume, so a request made after
    * switching accounts uses the current account.
    */
   private int userId;
   int page = 1;
   /**
    * Each entry is one blog split on "<~>": 0 id, 1 title, 2 content, 3 time, 4 author uid, 5
    * nickname, 6 avatar URL, 7 collected flag.
    */
   List<String[]> blogs = new ArrayList();
   private Handler handler = new Handler();


   @Override
   public void onResume() {
      this.userId = AccountManager.getInstance().getProfile().getServerUid();
      super.onResume();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      ViewGroup parent;
      // The cached root view may still be attached to a previous container
      if(this.rootView != null) {
         parent = (ViewGroup)this.rootView.getParent();
         if(parent != null) {
            parent.removeView(this.rootView);
         }
      }

      // The view is built once in onCreate and reused, so recreating the view keeps the loaded
      // list without reloading it.
      return this.rootView;
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.rootView = this.inflateView(R.layout.xlistview_notitlebar);
      // The fragment needs an arguments bundle; with none, the getInt call below fails.
      Bundle arguments = this.getArguments();
      this.blogType = arguments.getInt("type");
      this.blogUserId = arguments.getInt("buid", 0);
      this.userId = AccountManager.getInstance().getProfile().getServerUid();
      this.emptyView = (TextView)this.rootView.findViewById(R.id.kc);
      this.loadingView = this.rootView.findViewById(R.id.loading);
      // handleBlogList and BlogListCallback.onError hide it again.
      this.loadingView.setVisibility(View.VISIBLE);
      this.listView = (XListView)this.rootView.findViewById(R.id.xlv);
      this.listView.setPullLoadEnable(true);
      this.listView.setPullRefreshEnable(true);
      TypedArray dividerAttrs = this.getActivity().obtainStyledAttributes(new int[]{R.attr.divider_line});
      this.listView.setDivider(dividerAttrs.getDrawable(0));
      this.listView.setDividerHeight((int)ChartUtils.dpToPx(2.0F));
      this.listView.setXListViewListener(new PullListener());
      this.adapter = new BlogListAdapter();
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new BlogItemClickListener(this));
      this.listView.startRefresh();
   }

   void loadBlogs() {
      // The page size is fixed at 20. The host activity must be a BlogListTabActivity, because its
      // loading helper sends the request.
      String url = String.format(ApiUrls.BLOG_LIST_URL, this.userId, this.blogUserId, this.blogType, this.page, 20);
      ((BlogListTabActivity)this.getActivity()).getLoadingHelper().request(url, new BlogListCallback(this));
   }

   void handleBlogList(String response) {
      this.listView.stopRefresh();
      this.listView.stopLoadMore();
      this.loadingView.setVisibility(View.GONE);
      if(!TextUtils.isEmpty(response)) {
         // A response for page 1 replaces the list: the list is cleared before the status is
         // checked, and load-more is enabled again.
         if(this.page == 1) {
            this.blogs.clear();
            this.listView.setPullLoadEnable(true);
         }

         // For "1<|>a<|>b<|>c<|>X<|>Y", fields 4 and 5 become two blogs and page goes from 1 to 2.
         String[] fields = response.split("<\\|>");
         if(fields[0].equals("1")) {
            int count = fields.length;

            // Blog entries start after the four header fields
            for(int index = 4; index < count; ++index) {
               String[] blog = fields[index].split("<~>");
               if(blog[0].length() > 0) {
                  this.blogs.add(blog);
               }
            }

            ++this.page;
            this.adapter.notifyDataSetChanged();
         } else {
            // Any status other than "1" shows field 1 as a toast and leaves page unchanged.
            ToastUtils.showShortToast(this.getActivity(), fields[1]);
         }
      }

   }

   class BlogListAdapter extends BaseAdapter {
      final BlogListFragment fragment;
      /**
       * A single holder field serves every row. getView reassigns it on each call, so it refers
       * only to the row being bound.
       */
      BlogViewHolder holder = null;
      TypedArray attrs;

      public BlogListAdapter() {
         this.fragment = BlogListFragment.this;
         // Index 0 (collect_red) is used when blog field 7 is "1", and index 1 (collect_line)
         // otherwise.
         this.attrs = getActivity().obtainStyledAttributes(new int[]{R.attr.collect_red, R.attr.collect_line});
      }

      @Override
      public int getCount() {
         if(blogs.size() > 0) {
            emptyView.setVisibility(View.GONE);
         }

         return blogs.size();
      }

      @Override
      public Object getItem(int position) {
         return blogs.get(position);
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
         View itemView;
         if(convertView == null) {
            this.holder = new BlogViewHolder();
            itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_blog, null);
            this.holder.contentView = (TextView)itemView.findViewById(R.id.blog_content);
            this.holder.timeView = (TextView)itemView.findViewById(R.id.blog_time);
            this.holder.titleView = (TextView)itemView.findViewById(R.id.blog_title);
            this.holder.avatarView = (ImageView)itemView.findViewById(R.id.blog_tx);
            this.holder.collectView = (ImageView)itemView.findViewById(R.id.blog_iscollect);
            itemView.setTag(this.holder);
         } else {
            this.holder = (BlogViewHolder)convertView.getTag();
            itemView = convertView;
         }

         // A row with fewer than eight fields throws on indexing. The catch logs it, and the
         // recycled view keeps what it showed before for the fields not yet set.
         try {
            String[] blog = blogs.get(position);
            this.holder.titleView.setText(blog[1]);
            this.holder.contentView.setText(blog[2]);
            this.holder.timeView.setText(blog[3]);
            ImageLoader.getInstance().displayImage(blog[6], this.holder.avatarView, ImageOptions.getDefaultOptions());
            if(blog[7].equals("1")) {
               this.holder.collectView.setImageResource(this.attrs.getResourceId(0, 0));
            } else {
               this.holder.collectView.setImageResource(this.attrs.getResourceId(1, 0));
            }

            this.holder.avatarView.setOnClickListener(new BlogItemUserClickListener(this, position));
         } catch (Exception e) {
            e.printStackTrace();
         }

         return itemView;
      }

      class BlogViewHolder {
         TextView timeView;
         TextView contentView;
         TextView titleView;
         ImageView avatarView;
         ImageView collectView;
      }
   }

   /**
    * Defers XListView pull callbacks by posting runnables to the fragment's handler with no delay,
    * so each load starts after the current callback returns.
    */
   class PullListener implements XListView.XListViewListener {
      final BlogListFragment fragment;

      private PullListener() {
         this.fragment = BlogListFragment.this;
      }

      @Override
      public void onLoadMore() {
         handler.postDelayed(new ReloadRunnable(this), 0L);
      }

      @Override
      public void onRefresh() {
         handler.postDelayed(new RefreshRunnable(this), 0L);
      }
   }
}
