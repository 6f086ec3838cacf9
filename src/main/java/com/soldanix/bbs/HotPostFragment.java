/*
 * Shows a pull-to-refresh list of hot posts under a header that holds a banner carousel and a row
 * of pinned posts. onCreate builds the whole view once and starts the first load, and onCreateView
 * hands back that same view each time. loadPosts requests 20 posts for the current user, with
 * PostListResponseCallback as the reply handler. page is a cursor rather than a page number: 0 for
 * the first page, otherwise the id of the last loaded post.
 */
package com.soldanix.bbs;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.ui.BannerCarousel;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HotPostFragment extends BaseFragment {
    View loadingView;
XListView listView;
int page = 0;
    private View rootView;
    private BannerCarousel bannerManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		// rootView already exists because onCreate runs first. If an earlier view cycle left it
		// attached to an old parent, it must be removed, because a view that already has a parent
		// cannot be added to the new container.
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
    	super.onCreate(savedInstanceState);
		rootView=inflateView(R.layout.xlistview_notitlebar);
    	adapter=new PostListAdapter(getActivity(),((BBSActivity) getActivity()).getLoadingHelper());
        listView = (XListView) rootView.findViewById(R.id.xlv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        PostRefreshListener prl = new PostRefreshListener();
        listView.setXListViewListener(prl);
        View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_hot_post, null);
        topLayout=(LinearLayout) headerView.findViewById(R.id.cbh_toplayout);
        listView.setHeaderDividersEnabled(false);
        //设置listview分割线 
        listView.setDivider(null); 
        //设置分割线高 
        listView.setDividerHeight(DensityUtil.dipToPx(getActivity(), 10)); 
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        PostItemClickListener plitenr=new PostItemClickListener(this);
        listView.setOnItemClickListener(plitenr);
        loadingView=rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        loadPosts();
		FrameLayout gglayout=(FrameLayout) headerView.findViewById(R.id.gg_layout);
		ViewPager vp=(ViewPager) headerView.findViewById(R.id.gg_vp);
		LinearLayout group=(LinearLayout) headerView.findViewById(R.id.gg_group);
		bannerManager=new BannerCarousel(getActivity(),((BBSActivity) getActivity()).getLoadingHelper(),2,gglayout,vp,group);
    }
	@Override
	public void onDestroyView() {
		// bannerManager is always created in onCreate, so it exists here. Stopping auto scroll
		// halts the carousel once its view is gone.
		bannerManager.stopAutoScroll();
		super.onDestroyView();
	}
    PostListAdapter adapter;

    private void loadPosts() {
        int uid = AccountManager.getInstance().getProfile().getServerUid();
        // Fills the user's server uid, the page cursor and a page size of 20 into the URL
        // template.
        String url = String.format(ApiUrls.BBS_0611_URL, uid, this.page, 20);
         ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url,
        		new PostListResponseCallback(this)
        		);
    }
    private class PostRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
        	page = 0;
        	loadPosts();
        }

        @Override
        public void onLoadMore() {
            // For example, a list ending at post 5123 sends 5123 as page. An empty adapter falls
            // back to 0, the same as a refresh.
            if (adapter.getCount() < 1)
            	page=0;
            else  page = adapter.getItems().getLast().id;
           loadPosts();
        }
    }
    LinearLayout topLayout;
    List<String[]> topPosts = new ArrayList<String[]>();

    /**
     * s is one split row: index 2 is shown as the title, and the whole row goes to
     * PostLinkClickListener. Any failure, such as a row with fewer than three fields, is printed
     * and that post is skipped.
     */
    void addTopPost(String[] s) {
        try {
            View child = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_post_top, null);
            TextView title = (TextView) child.findViewById(R.id.toppost_title);
            title.setText(s[2]);

            child.setOnClickListener(new PostLinkClickListener(this,s));
            topLayout.addView(child);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
