/*
 * Shows a live room's opinion list with pull-to-refresh, pull-to-load-more, a support button and a
 * new-opinions hint. onCreate builds the view once, attaches the adapter over the shared opinions
 * list and starts a timer. Pull gestures post LoadNewerTask or LoadOlderTask, which set page from
 * the first or last opinion's type and call requestOpinions; OpinionLoadCallback then feeds
 * handleData. Every 20 seconds RefreshTask calls checkNewCount, and NewCountLoadCallback writes
 * newCount and the hint. The helper classes read and write the package-visible fields directly, so
 * those fields must be set before any listener fires.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.ItemDetail;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.PageInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveOpinionFragment extends BaseFragment {
	
	/**
	 * Count sent with each request; loadNewer sends it positive, while resetPage and loadOlder
	 * send it negated.
	 */
	private static final int PAGE_SIZE = 20; 
	
	/**
	 * Request cursor: page holds an opinion type value, 0 or -1, pageSize the signed count, and
	 * totalCount the server's total; handleData overwrites pageSize and totalCount from each
	 * reply.
	 */
	private PageInfo page = new PageInfo(0, PAGE_SIZE,
			0);
	
	private View rootView; // 缓存Fragment view
	
	LiveRoomInfo liveInfo;
	private View loadingView;
	
	private LiveMessageAdapter adapter = null;
	
	/**
	 * The adapter receives this same list object; getFirst supplies the cursor for newer requests
	 * and getLast the cursor for older ones, and the click and copy listeners index it with
	 * position - 1.
	 */
	volatile LinkedList<ItemDetail> opinions = new LinkedList<ItemDetail>();
	
	ImageView supportView;
	TextView supportCountView;
	TextView emptyView;
	TextView newMsgView;
	TextView stateView;
	XListView listView;
	
	private Handler handler = new Handler();
	
	private Timer	timer = new Timer();
	private TimerTask refreshTask = new RefreshTask(this);
	/**
	 * Written by NewCountLoadCallback from the count reply and read back there to choose whether
	 * the hint is shown.
	 */
	volatile int newCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}
		
		// The inflater and container are not used; the view always comes from onCreate.
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveInfo = ((MyApplication)getActivity().getApplication()).getRoom();
		rootView = inflateView(R.layout.activity_live_opinion);
		listView = (XListView) rootView.findViewById(R.id.opin_lv);
		emptyView = (TextView) rootView.findViewById(R.id.kc);
		newMsgView = (TextView) rootView.findViewById(R.id.opin_newmsg);
		newMsgView.setVisibility(View.GONE);
		
		supportCountView = (TextView) rootView.findViewById(R.id.bcroom_zcnum);
		supportView = (ImageView) rootView.findViewById(R.id.bcroom_zc);
		stateView = (TextView)rootView.findViewById(R.id.bcroom_tv_state);
		stateView.setOnClickListener(new HideStateClickListener(this));
		
		// updateInfo writes to stateView, supportCountView and supportView, so it must follow
		// their lookups.
		updateInfo();
		
		// Reads liveInfo.roomName and resets page, so it runs after liveInfo is set and before the
		// adapter is attached.
		initAdapter();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new OpinionPullListener());
		listView.startRefresh();
		
		loadingView = rootView.findViewById(R.id.loading);
		// Stays visible until finishLoading runs on the first reply or error.
		loadingView.setVisibility(View.VISIBLE);
		
		// Started last because its task reads opinions and liveInfo, which are set above.
		startTimer();

		supportView.setOnClickListener(new SupportClickListener(this));

		listView.setOnItemClickListener(new OpinionItemClickListener(this));

		listView.setOnItemLongClickListener(new OpinionItemLongClickListener(this));
	}
	
	public void updateInfo() {
		liveInfo = ((MyApplication)getActivity().getApplication()).getRoom();
		
		// Only state 2 shows the banner; other states do not hide it.
		if (liveInfo.liveState == 2) {
			stateView.setVisibility(View.VISIBLE);
		}
		// Concatenating to a String avoids setText(int), which would treat the count as a resource
		// id.
		supportCountView.setText(liveInfo.supportCount+"");
		
		if (liveInfo.supported) {
			supportView.setVisibility(View.GONE);
		}else {
			supportView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}
	
	class OpinionPullListener implements
			XListView.XListViewListener {

		final LiveOpinionFragment fragment = LiveOpinionFragment.this;

		@Override
		public void onLoadMore() {
			// Zero delay still defers the load until the current gesture callback has returned.
			handler.postDelayed(new LoadOlderTask(this), 0);
		}

		@Override
		public void onRefresh() {
			handler.postDelayed(new LoadNewerTask(this), 0);
		}
	}
	
	public void refreshItem(int state) {
		adapter.setTextSize(state);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends the request with the current cursor and scrolls to the top; the reply arrives later
	 * through OpinionLoadCallback.
	 */
	final void reloadList() {
		requestOpinions();
		listView.setSelection(0);
	}
	
	private void initAdapter() {
		
		if (page == null) {
			page = new PageInfo(0, PAGE_SIZE, 0);
		}
		
		adapter = new LiveMessageAdapter(getActivity(), opinions, liveInfo.roomName);
		// Runs even for a freshly created page, so the first request carries page 0 and pageSize
		// -20.
		resetPage();
	}

	
    /**
     * 重置page
     */
	private void resetPage() {
		page.page = 0;
		// Example: after a reset the next URL carries page 0 and pageSize -20.
		page.pageSize = -PAGE_SIZE;
	}

	final void loadNewer() {
		if (opinions.size() == 0) {
			resetPage();
		} else {
			// Example: a first opinion of type 120 gives page 120 and pageSize 20.
			page.page = opinions.getFirst().type;
			page.pageSize = PAGE_SIZE;
		}
	}
	
	final void loadOlder() {
		if (opinions.size() == 0) {
			resetPage();
		}else {
			// A last type of 0 is sent as -1; for example, a last type of 57 gives page 57 and
			// pageSize -20.
			if (opinions.getLast().type == 0) {
				page.page = -1;
			}else {
				page.page = opinions.getLast().type;
			}
			page.pageSize = -PAGE_SIZE;
		}
	}
	
	final void requestOpinions() {
		// The URL takes roomId, page and pageSize in that order; the loading helper hands the
		// reply to OpinionLoadCallback.
		String url = String.format(ApiUrls.LIVE_0306_URL, liveInfo.roomId,
				page.page, page.pageSize);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url,
				new OpinionLoadCallback(this));
	}
	
	/**
	 * Parses a reply split on <|>: field 0 is the status, field 1 a message toasted when the
	 * status is not "1", field 3 the page definition split on <~> (0 total, 2 page size), and
	 * field 4 the message text for the adapter. Returns the adapter's result, or false for empty,
	 * failed, malformed or zero-size replies.
	 */
	boolean handleData(String data) {
		boolean canLoadMore = true;
		
		synchronized (new byte[0]) {
			if (TextUtils.isEmpty(data) == false) {
				String[] items = data.split("<\\|>");
				if (items[0].equals("1")) {
					String[] pageDef = items[3].split("<~>");
					try {
						// Computed from the request's cursor before pageSize is overwritten: page
						// 0 with pageSize -20, or any positive pageSize, gives true, while page 57
						// with pageSize -20 gives false.
						canLoadMore = page.page == 0 && page.pageSize < 0
								|| page.pageSize > 0;
						try {
							page.totalCount = Utils.parseInt(pageDef[0]);
							// pageSize now holds the server's count, so loadNewer, loadOlder or
							// resetPage must set it again before the next request.
							page.pageSize = Utils.parseInt(pageDef[2]);
						} catch (NumberFormatException e) {
							page.totalCount = 0;
							page.pageSize = 0;
							return false;
						}
						// A reported size of 0 means there are no messages, so the adapter is not
						// called.
						if (page.pageSize != 0) {
							return adapter.parsePipeMessages(items[4],
									canLoadMore);
						}
						return false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				} else {
					ToastUtils.showShortToast(getActivity(), items[1]);
					return false;
				}
			}
			return false;
		}
	}
	
	/**
	 * Called on both success and error, so the spinner and both pull indicators stop after either
	 * outcome.
	 */
	final void finishLoading() {
		loadingView.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void startTimer() {
		if (null == timer) {
			timer = new Timer();
		}
		// The first check comes after 15 s, then one every 20 s at a fixed rate; Timer throws if
		// the same TimerTask is scheduled twice, so this may run only once per fragment.
		timer.scheduleAtFixedRate(refreshTask, 1000 * 15, 1000 * 20);
	}
	
	private void stopTimer() {
		if (null != timer) {
			// Cancelling on destroy stops RefreshTask from calling into a fragment that is going
			// away.
			timer.cancel();
		}
	}

	
	/**
	 * Runs on the Timer thread. Sends the room id and the first opinion's type, or 0 for an empty
	 * list; NewCountLoadCallback handles the reply.
	 */
	final void checkNewCount() {
		int entry = 0;
		if (opinions.size() > 0) {
			entry = opinions.getFirst().type;
		}
		
		String url = String.format(ApiUrls.LIVE_0305_URL, liveInfo.roomId, entry);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new NewCountLoadCallback(this));
	}

	final void submitSupport() {
		// Returns early when the guest-login prompt is shown, so no request is sent for guests.
		if (DialogUtils.showGuestLoginPrompt(getActivity())) {
			return;
		}
		
		String url = String.format(ApiUrls.LIVE_0309_URL, AccountManager.getInstance()
				.getProfile().getServerUid(), liveInfo.roomId);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new SupportResultCallback(this));
	}
}
