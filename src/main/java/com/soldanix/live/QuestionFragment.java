/*
 * Lists and sends the questions addressed to one live room owner. onCreate builds the view once,
 * reads the room from the arguments and loads page 1. QuestionListListener resets or reuses
 * pageIndex, and QuestionLoadCallback fills the shared questions list and advances pageIndex. The
 * send button goes through SendQuestionClickListener to sendQuestion, whose reply
 * SendQuestionCallback handles. The list view, adapter, input and loading view are package fields
 * so these helpers can reach them.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.Reply;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.widget.XListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class QuestionFragment extends BaseFragment {
	XListView listView;
	private TextView emptyView;
	EditText inputEdit;
	View loadingView;
	ScripListAdapter adapter;
	/**
	 * Next page to request, starting at 1; the load callback increments it after each successful
	 * page, and refresh sets it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * Backing list handed to the adapter; it is cleared only when page 1 arrives, so later pages
	 * append.
	 */
	LinkedList<Reply> questions = new LinkedList<Reply>();
	private LiveRoomInfo room;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null and carry a LiveRoomInfo under "room", because
		// loadQuestions reads room.ownerId.
		room = (LiveRoomInfo) getArguments().getSerializable("room");

		rootView = inflateView(R.layout.xlistview_edt);
		listView = (XListView) rootView.findViewById(R.id.jl_lv);
		emptyView = (TextView) rootView.findViewById(R.id.kc);
		emptyView.setText("暂无纸条");
		rootView.findViewById(R.id.hud_bq).setVisibility(View.GONE);
		// Load-more stays off until the first page arrives and the load callback enables it.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		listView.setDividerHeight(DensityUtil.dipToPx(getActivity(), 15.0F));
		adapter = new ScripListAdapter(getActivity(), emptyView, questions);
		listView.setAdapter(adapter);

		inputEdit = (EditText) rootView.findViewById(R.id.jl_et);
		inputEdit
				.setFilters(new InputFilter[] { new EmojiInputFilter(),
						new InputFilter.LengthFilter(500) });
		rootView.findViewById(R.id.jl_btn).setOnClickListener(
				new SendQuestionClickListener(this));
		listView.setXListViewListener(new QuestionListListener(this));

		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);

		loadQuestions();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// the view is built once in onCreate and reused, so detach it from an old parent
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	void loadQuestions() {
		// Requests 20 items of page pageIndex for the room owner; 2 and 0 are fixed arguments of
		// this URL format.
		String url = String.format(ApiUrls.OTH_0906_URL, room.ownerId, 2, 0, pageIndex, 20);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url,
				new QuestionLoadCallback(this));
	}

	void sendQuestion(String content) {
		DialogUtils.showProgressDialog(getActivity(), "正在发送，请稍后...");
		Map<String, String> params = new HashMap<String, String>();
		// uid is the current user's server id and revuid is the room owner, so the question is
		// addressed to the owner.
		params.put("uid",
				String.valueOf(AccountManager.getInstance().getProfile().getServerUid()));
		params.put("revuid", String.valueOf(room.ownerId));
		params.put("content", content);
		params.put("type", "1");
		((BaseFragmentActivity) getActivity()).getLoadingHelper().requestWithParams(params,
				ApiUrls.OTH_0905_URL, new SendQuestionCallback(this));
	}
}
