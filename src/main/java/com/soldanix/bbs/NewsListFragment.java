/*
 * Shows a news list whose first item fills a header with a large image and title, while
 * NewsAdapter lists the remaining items. onCreate builds the view once, shows any cached first
 * page from SharedPrefs at once, and then always requests page 0. Replies go through
 * NewsLoadCallback to showNews, which parses them into newsItems, caches page 0 and refreshes the
 * adapter.
 */
package com.soldanix.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.Post;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class NewsListFragment extends BaseFragment {
View loadingView;
private View rootView;
LinkedList<Post> newsItems = new LinkedList<Post>();
 XListView listView;
int page = 0;
private ImageView topImageView;private TextView newsTitleView;

	private NewsAdapter adapter;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView was built in onCreate, so it must leave any earlier parent before it is
		// returned again.
		if(rootView!=null)
		{
			ViewGroup pv=(ViewGroup) rootView.getParent();
			if(pv!=null)
				pv.removeView(rootView);
		}
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		rootView=inflateView(R.layout.xlistview_notitlebar);
		loadingView=rootView.findViewById(R.id.loading);
		listView = (XListView) rootView.findViewById(R.id.xlv);
		
		View headerView =LayoutInflater.from(getActivity()).inflate(R.layout.header_news, null);
		newsTitleView=(TextView) headerView.findViewById(R.id.news_title_top);
		topImageView=(ImageView) headerView.findViewById(R.id.news_img_top);
		listView.addHeaderView(headerView);
		adapter = new NewsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setXListViewListener(new NewsRefreshListener(this));
		listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        
        // The raw reply of the last page-0 load. When it is missing or empty the spinner shows;
        // otherwise it is rendered at once.
        String str=SharedPrefs.getInstance().getCachePrefs().getString("news", null);
		if(str==null||str.length()<=0)
		{
			loadingView.setVisibility(View.VISIBLE);
		}else
		{
			page=0;
			try{
				showNews(str); 
			}catch(Exception e){e.printStackTrace();}
			
		}
		// A fresh request always follows. Its page-0 reply clears newsItems in showNews, so cached
		// rows are replaced rather than duplicated.
		page=0;
		loadNews();
		super.onCreate(savedInstanceState);
	}
	void loadNews()
	{
		String url=String.format(ApiUrls.BBS_0613_URL,this.page,20);
		 ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, 
	        		new NewsLoadCallback(this)
	        		);
	}
	void showNews(String resultStr) {
		// The indicators are stopped before any check, so an empty or failed reply does not leave
		// them spinning.
		loadingView.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
		if(TextUtils.isEmpty(resultStr))
			return;
		String lines[] = resultStr.split("<\\|>");
		if (lines[0].equals("1"))// 成功
		{
			// Only page 0 clears the list, re-enables load more and overwrites the cache. Later
			// pages append.
			if (this.page == 0)
				{
				listView.setPullLoadEnable(true);
				newsItems.clear();
				SharedPrefs.getInstance().putCacheData("news", resultStr);
				}
			// A 0 in field 2 turns pull-load off until the next page-0 reply turns it back on.
			if (Utils.parseInt(lines[2]) == 0)
				listView.setPullLoadEnable(false);
			// Field 4 holds rows separated by <~>, each split by <^> into id, time, title, comment
			// count, name and an optional picture URL. A row with fewer than 2 columns stops
			// parsing, skipping the header and adapter update.
			String[] rows = lines[4].split("<\\~>");
			for (int i = 0; i < rows.length; i++) {
				String[] cols = rows[i].split("<\\^>");
				if (cols.length < 2)
					return;
				Post item = new Post();
				item.id = Utils.parseInt(cols[0]);
				item.time = cols[1];
				item.title = cols[2];
				item.commentCount = Utils.parseInt(cols[3]);
				item.name = cols[4];
				if(cols.length>5)
				item.picUrl = cols[5];
				
				newsItems.add(item);
			}
			// The first item is shown in the list header
			if(this.page==0&&newsItems.size()>0)
			{
			// Keeps the header image at a 480:280 ratio across the screen width minus 20dp. For
			// example, 1080px at density 3 gives (1080 - 60) / 480 = 2.125 and a height of
			// (int)(280 × 2.125) = 595.
			float scale=(DensityUtil.getScreenWidth(getActivity())-DensityUtil.dipToPx(getActivity(), 20))/480.f;
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(280*scale));
				topImageView.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(newsItems.get(0).picUrl, topImageView);
				newsTitleView.setText(newsItems.get(0).title);
			}
			adapter.notifyDataSetChanged();
		} else
			ToastUtils.showShortToast(getActivity(), lines[1]);
	}
	class NewsAdapter extends BaseAdapter {
		/**
		 * Math.max keeps the count at 0 for an empty list instead of -1.
		 */
		@Override
		public int getCount() {
			// The first item sits in the header, the list shows the rest
			return Math.max(newsItems.size() - 1, 0);
		}

		@Override
		public Object getItem(int arg0) {
			return newsItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	class ViewHolder
	{
		TextView titleView;
		ImageView imageView;
		TextView nameView;
		TextView commentView;
	}
	/**
	 * One holder field is shared by all calls, and each row view keeps its own holder through
	 * setTag.
	 */
	ViewHolder holder=null;
		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
		View view = null;	
		if (arg1 == null) {
				holder=new ViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_news, null);
				holder.titleView=(TextView) view.findViewById(R.id.news_title);
				holder.nameView=(TextView) view.findViewById(R.id.news_name);
				holder.commentView=(TextView) view.findViewById(R.id.news_commentnum);
				holder.imageView=(ImageView) view.findViewById(R.id.news_img);
				view.setTag(holder);
			} else {
				holder=(ViewHolder)arg1.getTag();
				view = arg1;
			}
			// Row arg0 shows newsItems[arg0 + 1], so row 0 shows the second item. On an error the
			// row keeps whatever it showed before.
			try {
				holder.titleView.setText(newsItems.get(arg0+1).title);
				 ImageLoader.getInstance().displayImage(newsItems.get(arg0+1).picUrl,
							holder.imageView);
				 holder.nameView.setText(newsItems.get(arg0+1).name);
				 holder.commentView.setText("评论："+newsItems.get(arg0+1).commentCount);
			} catch (Exception e) {
			}
			return view;
		}
	}
}
