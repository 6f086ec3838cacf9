/*
 * Shows a live room's opinion list in the same way as LiveOpinionFragment, but sends its own GET
 * requests through the core HttpClient and parses a different reply format. onCreate caches the
 * view, attaches the adapter over the shared opinions list and starts the 20-second timer. On the
 * first open of a new calendar day for a room, it also sends a one-off room request whose reply is
 * only logged. Pull gestures post WebLoadNewerTask or WebLoadMoreTask; requestOpinions sends the
 * page cursor with RefreshCallbackHolder as listener, and handleData turns a reply string into
 * adapter messages. Count checks go through NewCountCallback, which stores newCount and posts
 * message 4105 to messageHandler.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.ItemDetail;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.PageInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.ConnectivityUtils;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveOpinionWebFragment extends BaseFragment {

	private static final int PAGE_SIZE = 20;

	/**
	 * Cursor read by requestOpinions and handleData: page holds an opinion type value, 0 or -1,
	 * and pageSize a signed count that handleData replaces with the reply's value.
	 */
	private PageInfo page = new PageInfo(0, PAGE_SIZE, 0);

	private View rootView; // 缓存Fragment view

	private LiveRoomInfo liveInfo;
	private View loadingView;

	LiveMessageAdapter adapter = null;

	/**
	 * The adapter receives this same list object; getFirst supplies the newer and count cursors,
	 * getLast the older cursor, and the click and copy listeners index it with position - 1.
	 */
	volatile LinkedList<ItemDetail> opinions = new LinkedList<ItemDetail>();

	ImageView 	supportView;
	TextView 	supportCountView;
	TextView 	emptyView;
	TextView 	newMsgView;
	TextView 	stateView;
	XListView 	listView;

	/**
	 * Pull gestures post their load tasks here.
	 */
	private Handler				handler = new Handler();

	private Timer timer = new Timer();
	private TimerTask refreshTask = new WebRefreshTask(this);
	String placeholder = "";

	/**
	 * Receives the what-codes sent by postMessage, such as 4105 after each count reply.
	 */
	protected Handler messageHandler = new MessageHandler(this);

	/**
	 * A single callback instance is reused for every count request.
	 */
	private NewCountCallback newCountCallback = new NewCountCallback();
	/**
	 * The last count stored by parseNewCount; a null reply leaves it unchanged.
	 */
	volatile int newCount = 0;
	private String extraText = "";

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
		stateView = (TextView) rootView.findViewById(R.id.bcroom_tv_state);
		stateView.setOnClickListener(new WebHideStateClickListener(this));

		// updateInfo writes to stateView, supportCountView and supportView, so it must follow
		// their lookups.
		updateInfo();

		// Reads liveInfo.roomName and resets page, so it runs after liveInfo is set and before the
		// adapter is attached.
		initAdapter();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new WebPullListener());
		listView.startRefresh();
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);

		// Started after the views and adapter exist because its task reads opinions and liveInfo.
		startTimer();

		supportView.setOnClickListener(new WebSupportClickListener(this));
		listView.setOnItemClickListener(new WebItemClickListener(this));
		listView.setOnItemLongClickListener(new WebItemLongClickListener(this));

		// The key is "live_" plus the room code and holds the yyyyMMdd date of the last one-off
		// request; a stored date that differs from today's sends page 1 and records today's date.
		String today = SharedPrefs.getInstance().getUserPrefs().getString("live_" + liveInfo.code, "");
		String current = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (!today.equals(current)) {
			requestDailyData(1);
			// The date is stored right after sending, not when the reply arrives, so a failed
			// request is not retried that day.
			SharedPrefs.getInstance().putUserData("live_" + liveInfo.code, current);
		}

	}

	/**
	 * Builds a GET for the room view URL from the user's server uid, the room id and pageIndex;
	 * LogResponseCallback only logs the reply.
	 */
	private void requestDailyData(int pageIndex){
		com.core.net.http.client.HttpRequest request = new com.core.net.http.client.HttpRequest();
		request.body = null;
		request.method = com.core.net.http.client.HttpMethod.GET;
		request.responseType = com.core.net.http.client.ResponseType.TEXT;
		request.mode = com.core.net.http.client.RequestMode.DYNAMIC;
		request.url = String.format(ApiUrls.ROOM_VIEW_URL, AccountManager.getInstance()
				.getProfile().getServerUid(), liveInfo.roomId, pageIndex);
		LogUtil.log("url",request.url);
		request.listener = new LogResponseCallback(this);
		com.core.net.http.client.HttpClient.getInstance().execute(request);
	}

	public void updateInfo() {
		liveInfo = ((MyApplication)getActivity().getApplication()).getRoom();

		// Only state 2 shows the banner; other states do not hide it.
		if (liveInfo.liveState == 2) {
			stateView.setVisibility(View.VISIBLE);
		}
		// Concatenating to a String avoids setText(int), which would treat the count as a resource
		// id.
		supportCountView.setText(liveInfo.supportCount + "");

		if (liveInfo.supported) {
			supportView.setVisibility(View.GONE);
		} else {
			supportView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	class WebPullListener implements XListView.XListViewListener {

		final LiveOpinionWebFragment fragment = LiveOpinionWebFragment.this;

		@Override
		public void onLoadMore() {
			// Zero delay still defers the load until the current gesture callback has returned.
			handler.postDelayed(new WebLoadMoreTask(this), 0);
		}

		@Override
		public void onRefresh() {
			handler.postDelayed(new WebLoadNewerTask(this), 0);
		}
	}

	public void refreshItem(int state) {
		adapter.setTextSize(state);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sends the request with the current cursor and scrolls to the top; the reply arrives later
	 * through the request's listener.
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
		} else {
			// A last type of 0 is sent as -1; for example, a last type of 57 gives page 57 and
			// pageSize -20.
			if (opinions.getLast().type == 0) {
				page.page = -1;
			} else {
				page.page = opinions.getLast().type;
			}
			page.pageSize = -PAGE_SIZE;
		}
	}

	final void requestOpinions() {
		// With no network it toasts and stops the indicators at once, because no request is sent
		// and so no callback will follow.
		if(!ConnectivityUtils.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
			finishLoading();
			return;
		}
		com.core.net.http.client.HttpRequest request = new com.core.net.http.client.HttpRequest();
		request.mode = com.core.net.http.client.RequestMode.DYNAMIC;
		request.body = null;
		request.method = com.core.net.http.client.HttpMethod.GET;
		request.responseType = com.core.net.http.client.ResponseType.TEXT;
		// The URL takes roomId, page and pageSize in that order, the same cursor as
		// LiveOpinionFragment but for a different endpoint.
		request.url = String.format(ApiUrls.ROOM_GD_V1_URL, liveInfo.roomId, page.page, page.pageSize);
		LogUtil.log("Guandian",request.url);
		request.listener = new RefreshCallbackHolder(this);
		com.core.net.http.client.HttpClient.getInstance().execute(request);
	}

	/**
	 * Parses a reply made of a page definition, a "|", then message text; the definition is split
	 * on "~" into total (0) and page size (2). Example: "35~1~20|rest" sets totalCount 35 and
	 * pageSize 20 and passes "rest" to the adapter. Null, empty and "-100" replies return false.
	 */
	boolean handleData(String data) {
		boolean canLoadMore = true;

		synchronized (new byte[0]) {
			if(data != null && data.length() != 0 && !data.equals("-100")) {
				if(data.equals("-1")){
				}
				try {
					String[] pageDef = data.split("\\|")[0].split("\\~");
					// Computed from the request's cursor before pageSize is overwritten: page 0
					// with pageSize -20, or any positive pageSize, gives true, while page 57 with
					// pageSize -20 gives false.
					canLoadMore = page.page == 0 && page.pageSize < 0 || page.pageSize > 0;
					page.totalCount = Utils.parseInt(pageDef[0]);
					page.pageSize = Utils.parseInt(pageDef[2]);
					// A reported size of 0 means there are no messages, so the adapter is not
					// called.
					if (page.pageSize != 0) {
						// When the reply has no "|", index is -1 and the whole reply is passed on.
						int index = data.indexOf("|");
						String real = data.substring(index + 1);
						return adapter.parsePipeMessages(real, canLoadMore);
					}
					return false;

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			return false;
		}
	}

	/**
	 * Called on success, on error and when the network is down, so the spinner and both pull
	 * indicators stop in every case.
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
			timer.cancel();
		}
	}

	/**
	 * Each call creates a new Message that carries only the what code, and sendMessage queues it
	 * for messageHandler.
	 */
	protected void postMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		messageHandler.sendMessage(msg);
	}

	 /**
	  * Runs on the Timer thread. Sends the room id and the first opinion's type, or 0 for an empty
	  * list, and hands the reply to the shared newCountCallback.
	  */
	 final void checkNewCount() {
		com.core.net.http.client.HttpRequest request = new com.core.net.http.client.HttpRequest();
		request.mode = com.core.net.http.client.RequestMode.DYNAMIC;
		request.body = null;
		request.method = com.core.net.http.client.HttpMethod.GET;
		request.responseType = com.core.net.http.client.ResponseType.TEXT;

		int entry = 0;
		if (opinions.size() > 0) {
			entry = opinions.getFirst().type;
		}

		request.url = String.format(ApiUrls.ROOM_GD_TIP_URL, liveInfo.roomId,entry);
		LogUtil.log("NewMessageCount", request.url + "      _____");
		request.listener = newCountCallback;
		com.core.net.http.client.HttpClient.getInstance().execute(request);
	}

	/**
	 * A value that Utils.parseInt rejects with NumberFormatException sets newCount to 0 instead of
	 * keeping the old count.
	 */
	private void parseNewCount(String data) {
		try {
			newCount = Utils.parseInt(data);
		} catch (NumberFormatException e) {
			newCount = 0;
		}
	}

	final void submitSupport() {
		// Returns early when the guest-login prompt is shown, so no request is sent for guests.
		if (DialogUtils.showGuestLoginPrompt(getActivity())) {
			return;
		}

		String url = String.format(ApiUrls.ROOM_SUPPORT_URL, AccountManager.getInstance()
				.getProfile().getServerUid(), liveInfo.roomId);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url,
				new PraiseCallback(this));
	}
	
	/**
	 * Parses a non-null reply text into newCount, then always posts 4105, so messageHandler is
	 * notified even when the reply was null and newCount kept its old value.
	 */
	class NewCountCallback implements com.core.net.http.client.QuoteResponseListener {

		@Override
		public void onResponse(com.core.net.http.client.HttpRequest request, byte[] body, int statusCode,
				String message) {
			if (message != null) {
				parseNewCount(message);
			}
			LogUtil.log("NewMessageCount", message + "_____");
			postMessage(4105);
		}

	}
}
