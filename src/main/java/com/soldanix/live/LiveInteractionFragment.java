/*
 * Shows a live room's interaction messages in a pull-to-refresh list and lets the user post, reply
 * to and copy them. onCreate reads the room, builds the paging state, adapter and views, then
 * calls requestMessages. parseMessages merges each server reply into one LinkedList of
 * ChatMessage, which ChatAdapter renders. pageParams, lowestId and highestId carry the paging
 * position from one request to the next, and parsing is serialized on lock. The popup, emoji,
 * send, reply and refresh actions live in small listener classes that call back into this
 * fragment's package-private members.
 */
package com.soldanix.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.PageInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.ExpressionUtils;
import com.soldanix.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * 直播间互动页面的类
 * 
 */
public class LiveInteractionFragment extends BaseFragment{

	/**
	 * Only hands back rootView, which onCreate has already inflated. Fragment calls onCreate
	 * before onCreateView, so the view exists by the time this runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return this.rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// liveRoom must be non-null here, because the requestMessages call below formats
		// liveRoom.roomId into the URL.
		liveRoom = ((MyApplication)getActivity().getApplication()).getRoom();
		//初始化数据
		initData();		
		//初始化视图
		initViews();
		//设置适配器
		listView.setAdapter(chatAdapter);
		//下拉刷新界面
		final Handler handler = new Handler(); //自动刷新所用的Handler
		//设置listView的滚动事件处理器
		listView.setXListViewListener(new RefreshListener(this, handler));
		
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		
		//默认加载一次数据
		requestMessages();
		//读取加载视图
		loadingView = rootView.findViewById(R.id.loading);
		//显示加载视图
		loadingView.setVisibility(View.VISIBLE);
	}
	
	/** 刷新时使用的起始信息ID */
	private int lowestId = -1;

	/** 加载更多时使用的起始信息ID */
	private int highestId = -1;

	/** 信息列表 */
	LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

	/** 聊天信息显示的适配器 */
	ChatAdapter chatAdapter;
	
	/**
	 * Builds a new non-focusable popup for messages[i] on every call and stores it in popupWindow
	 * so the copy and reply listeners can dismiss it. The offsets place it half the anchor's width
	 * to the right and above the anchor. For example, a 200x60 px view where 45 dp is 90 px gives
	 * showAsDropDown(view, 100, -150).
	 */
	void showPopupMenu(View view, int i) {
		final ChatMessage item = messages.get(i);
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_hudong, null);
		popupWindow  = new PopupWindow(getActivity());
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setContentView(contentView);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		// 设置按钮的点击事件
		contentView.findViewById(R.id.pop_huifu).setOnClickListener(new ReplyClickListener(this, item));
		contentView.findViewById(R.id.pop_copy).setOnClickListener(new CopyClickListener(this, item));
		int xoffInPixels =view.getWidth();
		int yoffInPixels = view.getHeight()+DensityUtil.dipToPx(getActivity(), 45);
		popupWindow.showAsDropDown(view, xoffInPixels/2, -1*yoffInPixels);
	}
	

	/**
	 * 初始化视图
	 */
	private void initViews() {
		rootView = inflateView(R.layout.xlistview_edt);
		// 获取listview控件
		listView = (XListView) rootView.findViewById(R.id.jl_lv);
		// 设置"无数据"提示信息
		emptyView = (TextView) rootView.findViewById(R.id.kc);
		listView.setPullRefreshEnable(true);// 设置下拉刷新的开启操作
		listView.setPullLoadEnable(true);// 设置上拉加载更多的开启操作
		inputEdit = (EditText) rootView.findViewById(R.id.jl_et);// 输入框
		Button sendButton = (Button) rootView.findViewById(R.id.jl_btn);// 提交按钮
		ImageView emoji = (ImageView) rootView.findViewById(R.id.hud_bq);//显示表情的按钮
		emoji.setVisibility(View.VISIBLE);
		emoji.setOnClickListener(new EmojiButtonClickListener(this));
		inputEdit.setFilters(new InputFilter[] { new EmojiInputFilter(), new InputFilter.LengthFilter(500)});
		sendButton.setOnClickListener(new SendClickListener(this));// 提交信息到服务器
	}
	
	/**
	 * 显示表情对话框
	 */
	void showEmojiDialog() {
		// A new Dialog is made on each call and kept in emojiDialog, which EmojiItemClickListener
		// dismisses after inserting a face.
		emojiDialog = new Dialog(getActivity(),
				R.style.AlertDialogStyle);
		GridView gridview = ExpressionUtils.createSmileyGrid(getActivity());
		gridview.setOnItemClickListener(new EmojiItemClickListener(this));
		emojiDialog.setContentView(gridview);
		emojiDialog.show();
	}

	/** 直播间 */
	LiveRoomInfo liveRoom;

	/**
	 * 初始化数据
	 */
	private void initData() {

		// 信息列表初始化
		if (messages == null) {
			messages = new LinkedList<ChatMessage>();
		}

		// 分页信息
		if (pageParams == null) {
			pageParams = new PageInfo(0, PAGE_SIZE, 0);
		}

		// 初始化
		chatAdapter = new ChatAdapter();
		// 分页信息初始化
		resetPageParams();
	}

	/**
	 * 执行刷新数据操作
	 */
	final void refresh() {
		// The paging parameters must be set first, because requestMessages formats pageParams into
		// the URL.
		prepareRefreshParams();
		requestMessages();
	}

	/**
	 * 分页参数重置
	 */
	private void resetPageParams() {
		// In the reset state, page is 0 and the size is negative. parseMessages treats page 0 with
		// a negative size as a refresh, so the first load prepends.
		pageParams.page = 0;
		pageParams.pageSize = -PAGE_SIZE;
	}

	/**
	 * 设置刷新时的分页信息
	 */
	private void prepareRefreshParams() {
		// Refresh asks from lowestId with a positive size; if lowestId is 120 it sends page=120,
		// pageSize=20. An empty list falls back to the reset state.
		if (messages.size() == 0) {
			resetPageParams();
		} else {
			pageParams.page = lowestId;
			pageParams.pageSize = PAGE_SIZE;
		}
	}

	/**
	 * 设置加载更多的分页信息
	 */
	final void prepareLoadMoreParams() {
		// Load-more asks from highestId with a negative size, e.g. highestId 101 sends page=101,
		// pageSize=-20. The non-zero page keeps parseMessages on its append branch.
		if (messages.size() == 0) {
			resetPageParams();
		} else {
			pageParams.page = highestId;
			pageParams.pageSize = -PAGE_SIZE;
		}
	}

	/**
	 * 从服务器加载信息列表
	 */
	final void requestMessages() {
		// Initially this sends roomId, 0, -20, and ListRefreshCallback receives the reply.
		String url = String.format(ApiUrls.ROOM_HD_URL, liveRoom.roomId, pageParams.page, pageParams.pageSize);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new ListRefreshCallback(this));
	}

	/**
	 * 将服务器取的信息解析为信息列表，参数就是服务器传来的信息
	 */
	boolean parseMessages(String content) {
		// The whole parse holds lock, so updates to messages, pageParams and the id bounds from
		// two replies cannot interleave.
		synchronized (lock) {
			try {
				// 信息字符串不能为空
				if (content == null || content.trim().equals("")) {
					return false;
				}

				// 信息非错误消息
				if (content.equals("-100") || content.equals("-1")) {
					return false;
				}

				// Records are separated by '|' and fields by '~'. Record 0 is a header: field 0 is
				// the total count and field 2 the returned count. Each later record holds id,
				// level, name, content, time, sender id and avatar URL.
				String[] info = content.split("\\|");
				String[] head = info[0].split("\\~"); // 信息头

				// 判断是否是刷新请求
				boolean isRefreshRequest = (pageParams.page == 0
						&& pageParams.pageSize < 0) ? true
						: pageParams.pageSize > 0 ? true : false;

				// isRefreshRequest is computed before pageSize is overwritten below. It is true
				// for the reset state (page 0, size < 0) or any positive size, and false for
				// load-more (non-zero page, size ≤ 0).
				int reCount = 0; // 获取的记录数
				try {
					pageParams.totalCount = Utils.parseInt(head[0]); // 信息数
					reCount = Utils.parseInt(head[2]); // 页大小
					// pageSize now holds the returned count, so the next request needs
					// prepareRefreshParams or prepareLoadMoreParams to restore the direction sign.
					pageParams.pageSize = reCount;
				} catch (NumberFormatException e) {
					// A header that fails to parse zeroes the counts and rejects the whole reply.
					pageParams.totalCount = 0;
					pageParams.pageSize = 0;
					return false;
				}

				// 信息数为0
				if (reCount == 0) {
					return false;
				}
				// Refresh walks the records forward and prepends only ids above the current head.
				// Load-more walks them backward and appends only ids below the tail. With an
				// ascending reply of ids 101..120, refresh leaves 120 at the head. A record that
				// does not extend its end, a duplicate included, is dropped.
				if (isRefreshRequest) {
					for (int i = 1; i < info.length; i++) {
						String[] item = info[i].split("\\~");
						// 保存第一条的值
						int curId = Utils.parseInt(item[0]);
						// highestId keeps the smallest id seen in a reply's first record, and
						// lowestId the largest seen in a reply's last record; ids 101..120 give
						// 101 and 120. A one-record reply touches only highestId. The bounds move
						// even for records that the filter below skips.
						if (i == 1) {
							if (highestId == -1) {
								highestId = curId;
							} else {
								highestId = curId >= highestId ? highestId
										: curId;
							}
						} else if (i == info.length - 1) {

							if (lowestId == -1) {
								lowestId = curId;
							} else {
								lowestId = curId <= lowestId ? lowestId
										: curId;
							}
						}
						//排除垃圾数据，但系统消息除外
						if(item[3].equals("\u8fdd\u89c4\u53d1\u8a00\u5df2\u5c4f\u853d")||item[3].equals("-")){
							// Matching records are kept only when their id field is exactly "0".
							if(!item[0].equals("0")){
								LogUtil.debug(lowestId + "___guanggao");
								continue;
							}							
						}
						LogUtil.debug(lowestId + "___");
						ChatMessage message = new ChatMessage();
						// An id or level that fails to parse sets both to 0. A bad sender id, or
						// fewer than seven fields, throws to the outer catch, which returns false
						// and leaves already merged records in place.
						try {
							message.msgId = Utils.parseInt(item[0]);
							message.level = Utils.parseInt(item[1]);
						} catch (Exception e) {
							message.msgId = 0;
							message.level = 0;
						}
						message.userName = item[2];
						message.content = item[3];
						message.time = item[4];
						message.senderId = Utils.parseInt(item[5]);
						message.avatarUrl = item[6];			
						if (messages.size() != 0) {
							ChatMessage firstMessage = messages.getFirst();
							if (firstMessage != null) {
								if (message.msgId > firstMessage.msgId) {
									messages.addFirst(message);
								}
							} else {
								messages.addFirst(message);
							}
						} else {
							messages.addFirst(message);
						}
					}
				} else {
					for (int i = info.length - 1; i >= 1; i--) {
						String[] item = info[i].split("\\~");
						// 保存第一条的值
						int curId = Utils.parseInt(item[0]);
						if (i == 1) {
							if (highestId == -1) {
								highestId = curId;
							} else {
								highestId = curId >= highestId ? highestId
										: curId;
							}
						} else if (i == info.length - 1) {
							if (lowestId == -1) {
								lowestId = curId;
							} else {
								lowestId = curId <= lowestId ? lowestId
										: curId;
							}
						}
						//排除垃圾数据，但系统消息除外
						if(item[3].equals("\u8fdd\u89c4\u53d1\u8a00\u5df2\u5c4f\u853d")||item[3].equals("-")){
							if(!item[0].equals("0")){
								LogUtil.debug(highestId + "___guanggao");
								continue;
							}							
						}
						LogUtil.debug(highestId + "___");
						ChatMessage message = new ChatMessage();
						try {
							message.msgId = Utils.parseInt(item[0]);
							message.level = Utils.parseInt(item[1]);
						} catch (Exception e) {
							message.msgId = 0;
							message.level = 0;
						}
						message.userName = item[2];
						message.content = item[3];
						message.time = item[4];
						message.senderId = Utils.parseInt(item[5]);
						message.avatarUrl = item[6];			
						if (messages.size() != 0) {
							ChatMessage lastMessage = messages.getLast();
							if (lastMessage != null) {
								if (message.msgId < lastMessage.msgId) {
									messages.addLast(message);
								}
							} else {
								messages.addLast(message);
							}
						} else {
							messages.addLast(message);
						}
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 将服务器取的信息解析为信息列表，参数就是服务器传来的信息
	 */
	private boolean parseMessageList(String content, boolean isRefreshRequest) {
		// Does the same merge and bound tracking as parseMessages, for records split on "<~>" and
		// fields on "<^>". Record 0 is skipped unread and pageParams is untouched. The caller
		// picks the branch, and avatarUrl stays empty because only six fields are read.
		synchronized (lock) {
			try {
				String[] item;
				ChatMessage message;
				String[] info = content.split("<~>");
				if (isRefreshRequest) {
					for (int i = 1; i < info.length; i++) {
						item = info[i].split("<\\^>");
						// 保存第一条的值
						int curId = Utils.parseInt(item[0]);
						if (i == 1) {
							if (highestId == -1) {
								highestId = curId;
							} else {
								highestId = curId >= highestId ? highestId
										: curId;
							}
						} else if (i == info.length - 1) {

							if (lowestId == -1) {
								lowestId = curId;
							} else {
								lowestId = curId <= lowestId ? lowestId
										: curId;
							}
						}
						//排除垃圾数据，但系统消息除外
						if(item[3].equals("\u8fdd\u89c4\u53d1\u8a00\u5df2\u5c4f\u853d")||item[3].equals("-")){
							if(!item[0].equals("0")){
								continue;
							}							
						}
						message = new ChatMessage();
						try {
							message.msgId = Utils.parseInt(item[0]);
							message.level = Utils.parseInt(item[1]);
						} catch (Exception e) {
							message.msgId = 0;
							message.level = 0;
						}
						message.userName = item[2];
						message.content = item[3];
						message.time = item[4];
						message.senderId = Utils.parseInt(item[5]);						
						if (messages.size() != 0) {
							ChatMessage firstMessage = messages.getFirst();
							if (firstMessage != null) {
								if (message.msgId > firstMessage.msgId) {
									messages.addFirst(message);
								}
							} else {
								messages.addFirst(message);
							}
						} else {
							messages.addFirst(message);
						}
					}
				} else {
					for (int i = info.length - 1; i >= 1; i--) {
						item = info[i].split("<\\^>");
						// 保存第一条的值
						int curId = Utils.parseInt(item[0]);
						if (i == 1) {
							if (highestId == -1) {
								highestId = curId;
							} else {
								highestId = curId >= highestId ? highestId
										: curId;
							}
						} else if (i == info.length - 1) {
							if (lowestId == -1) {
								lowestId = curId;
							} else {
								lowestId = curId <= lowestId ? lowestId
										: curId;
							}
						}
						//排除垃圾数据，但系统消息除外
						if(item[3].equals("\u8fdd\u89c4\u53d1\u8a00\u5df2\u5c4f\u853d")||item[3].equals("-")){
							if(!item[0].equals("0")){
								continue;
							}							
						}
						message = new ChatMessage();
						try {
							message.msgId = Utils.parseInt(item[0]);
							message.level = Utils.parseInt(item[1]);
						} catch (Exception e) {
							message.msgId = 0;
							message.level = 0;
						}
						message.userName = item[2];
						message.content = item[3];
						message.time = item[4];
						message.senderId = Utils.parseInt(item[5]);						
						if (messages.size() != 0) {
							ChatMessage lastMessage = messages.getLast();
							if (lastMessage != null) {
								if (message.msgId < lastMessage.msgId) {
									messages.addLast(message);
								}
							} else {
								messages.addLast(message);
							}
						} else {
							messages.addLast(message);
						}
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param content
	 *            需要发送的消息
	 */
	void sendMessage(String content) {
		// The text is URL-encoded as GBK; if that charset is unsupported, the raw text is sent.
		try {
			// 将内容转换为gbk编码
			content = URLEncoder.encode(content, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// lastId is the head (newest) id, or -1 when the list is empty and getFirst throws.
		int lastId = -1;
		try {
			lastId = messages.getFirst().msgId;
		} catch (Exception e) {
		}
		// The URL gets the user id, the literal "pwd", the room id, two empty strings, the encoded
		// text and lastId. PhoneAuthLoadCallback handles the reply.
		String url = String.format(ApiUrls.ROOM_HDV1_URL, userId
				, "pwd", liveRoom.roomId, "", "", content,lastId);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new PhoneAuthLoadCallback(this));
	}

	/**
	 * 获取发送信息失败的错误信息
	 * 
	 * @param content
	 *            发送后服务器的响应信息
	 */
	String getSendErrorMessage(String content) {
		// Maps a server code to fixed text: -1 to -4, -11 and -12 each have their own message, and
		// -101 comes back as "-101". Any other number gets the generic text plus ":" and the code.
		// Blank input gets the generic text, and non-numeric input returns "1".
		synchronized (lock) {
			try {
				// 信息字符串不能为空
				if (content == null || content.trim().equals("")) {
					return "\u53d1\u9001\u5931\u8d25";
				}
				String errorMsg = "\u53d1\u9001\u5931\u8d25";

				switch (Integer.parseInt(content)) {
				case -1:
					errorMsg = "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a";
					break;
				case -2:
					errorMsg = "\u5185\u5bb9\u592a\u77ed";
					break;
				case -3:
					errorMsg = "\u5185\u5bb9\u592a\u957f";
					break;
				case -4:
					errorMsg = "\u53d1\u9001\u592a\u9891\u7e41\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u53d1";
					break;
				case -11:
					errorMsg = "\u672a\u767b\u5f55";
					break;
				case -101:
					errorMsg = "-101";
					break;
				case -12:
					errorMsg = "\u64ad\u4e3b\u672a\u5f00\u76f4\u64ad\uff0c\u4e0d\u80fd\u4e92\u52a8";
					break;
				default:
					errorMsg = "\u53d1\u9001\u5931\u8d25" + ":" + content;
					break;
				}
				return errorMsg;
			} catch (Exception e) {
				return "1";
			}
		}
	}

	/**
	 * 分页参数
	 */
	private PageInfo pageParams = new PageInfo(0, PAGE_SIZE, 0);

	/** ListView完成刷新及加载更多后的处理 */
	final void finishLoading() {
		loadingView.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/** 处理操作所需的锁 */
	protected final Object lock = new Object();

	/** 每页加载的信息数 */
	private static final int PAGE_SIZE = 20;

	@Override
	public void onResume() {
		// Both values are re-read on every resume, so later sends use the current account id and
		// room.
		userId = AccountManager.getInstance().getProfile().getServerUid();
		liveRoom = ((MyApplication)getActivity().getApplication()).getRoom();
		// A liveState of 0 gets one fixed empty-list notice and any other state gets another.
		if(liveRoom.liveState==0){
			emptyView.setText("\u4eb2\uff0c\u64ad\u4e3b\u672a\u5f00\u76f4\u64ad\uff0c\u65e0\u6cd5\u4e92\u52a8\u54e6\uff01");
		}else{
			emptyView.setText("\u6682\u65e0\u4e92\u52a8\u6570\u636e");
		}
		super.onResume();
	}

	/** 用户ID */
	private int userId = 0;

	/**
	 * Time in ms of the last accepted send, written by SendClickListener; it starts at 0.
	 */
	long lastSendTime = 0;

	private View rootView;

	EditText inputEdit;

	private View loadingView;

	Dialog emojiDialog;

	/**
	 * Replaced by each showPopupMenu call and dismissed by the copy and reply listeners.
	 */
	PopupWindow popupWindow;

	TextView emptyView;

	XListView listView;

	/**
	 * 聊天信息显示的适配器
	 * 
	 * @link BaseAdapter
	 */
	class ChatAdapter extends BaseAdapter {
		// outer fragment, reachable from the avatar click listener
		final LiveInteractionFragment fragment = LiveInteractionFragment.this;

		private ChatAdapter() {
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// item_hudong is inflated only for a new row, and its child views are cached as the
			// view's tag. The adapter-level holder is a scratch slot reassigned on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_hudong, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.hd_time);
				holder.nameView = (TextView) convertView.findViewById(R.id.hd_name);
				holder.contentView = (TextView) convertView.findViewById(R.id.hd_con);
				holder.liverView = (TextView) convertView.findViewById(R.id.hd_liver);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.hd_tx);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChatMessage msg = messages.get(position);
			holder.timeView.setText(msg.time);
			holder.nameView.setText(msg.userName);		
			// The hd_liver marker shows only when the sender id equals the room owner id.
			if(msg.senderId==liveRoom.ownerId){
				holder.liverView.setVisibility(View.VISIBLE);
			}else{
				holder.liverView.setVisibility(View.GONE);
			}
			// [face:name] tokens are turned into images; on any exception the raw text is shown
			// instead.
			try {
				holder.contentView.setText(ExpressionUtils.replaceWithImages(getActivity(), msg.content,
						"\\[face:([^\\[\\]]+)\\]"));
			} catch (Exception e) {
				e.printStackTrace();
				holder.contentView.setText(msg.content);
			}
			ImageLoader.getInstance().displayImage(msg.avatarUrl, holder.avatarView, ImageOptions.getDefaultOptions());
			// A new listener is set on every bind, so a recycled avatar view carries its current
			// position.
			holder.avatarView.setOnClickListener(new ChatUserHomeListener(this, position));
			return convertView;
		}

		private ViewHolder holder;

		private final class ViewHolder {
			TextView timeView;
			TextView liverView;
			TextView nameView;
			TextView contentView;
			ImageView avatarView;
		}
	}

	/**
	 * 互动信息的类
	 */
	class ChatMessage {
		private ChatMessage() {
		}

		int msgId = 0;
		int senderId = 0;
		int level = 0;
		String userName = "";
		String content = "";
		String time = "";
		String avatarUrl = "";
	}


	/**
	 * 启动其他Activity后返回的结果处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码处理
		switch (resultCode) {
		// ReplyClickListener starts its activity with code 100, and this expects 100 back as the
		// result code, with the reply text in the "res" extra.
		case 100: // 成功
			// 解析互动信息并写入到LinkedList中
			String res = data.getStringExtra("res");
			// The parse direction follows whatever pageParams holds at this moment.
			parseMessages(res);
			chatAdapter.notifyDataSetChanged();
			// Load-more is turned off when the list is empty or its tail message has id 0.
			if (messages.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
			} else {
				emptyView.setVisibility(View.GONE);
				if (messages.getLast().msgId == 0) {
					listView.setPullLoadEnable(false);
				}
			}
			break;
		}
	}
}
