/*
 * Builds a one-to-one chat screen: the view is inflated in onCreate, messages are fetched through
 * the host activity's loading helper, and the shared messages list is filled by SixinLoadCallback
 * and drawn by SixinMessageAdapter. Sending posts the text with both user ids, and on status 1
 * SixinSendCallback reloads the thread and clears the input. The host activity must be a
 * BaseFragmentActivity, since both requests cast to it.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.ExpressionUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Shows the message thread with partnerInfo.serverUid. The load callback fills in names and avatars
 * for both selfInfo and partnerInfo.
 */
public class SixinChatFragment extends BaseFragment {

	/**
	 * Until the first load succeeds, rows show empty names and avatar clicks pass these unfilled
	 * objects; only the partner uid is set earlier, from the revuid argument.
	 */
	UserAccount selfInfo = new UserAccount();
	UserAccount partnerInfo = new UserAccount();

	ListView listView;
	EditText inputEdit;
	View loadingView;
	private View rootView;

	/**
	 * Each entry is one message split by the load callback: index 0 time, 1 a flag where "1" marks
	 * the current user's message, 2 the text; the order is the reverse of the response order.
	 */
	LinkedList<String[]> messages = new LinkedList<String[]>();
	SixinMessageAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built in onCreate, so this only returns the instance made there.
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the partner uid keeps its default value.
		if (getArguments() != null) {
			partnerInfo.serverUid = getArguments().getInt("revuid");
		}

		rootView = inflateView(R.layout.activity_send_sixin);
		listView = (ListView) rootView.findViewById(R.id.sixin_lv);
		adapter = new SixinMessageAdapter();
		listView.setAdapter(adapter);
		inputEdit = (EditText) rootView.findViewById(R.id.sixin_edt);
		loadingView = rootView.findViewById(R.id.loading);

		// 检查登陆状态
		if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
			// A profile with the default uid shows the kc view and makes no message request.
			rootView.findViewById(R.id.kc).setVisibility(View.VISIBLE);
		} else {
			// The loading view stays visible until SixinLoadCallback hides it in either outcome.
			loadingView.setVisibility(View.VISIBLE);
			loadMessages();
		}

		// 发送事件
		rootView.findViewById(R.id.sixin_send).setOnClickListener(new SixinSendClickListener(this));
	}

	/**
	 * Empty or whitespace-only text only shows a toast; otherwise a progress dialog opens and the
	 * request carries the current user's server uid, the partner uid and the trimmed text, and
	 * SixinSendCallback closes the dialog.
	 */
	final void sendMessage() {
		if (DialogUtils.showGuestLoginPrompt(getActivity())) {
			return;
		}
		String content = inputEdit.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortToast(getActivity(), "内容不能为空");
		} else {
			DialogUtils.showProgressDialog(getActivity(), "正在发送，请稍后...");

			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", AccountManager.getInstance().getProfile().getServerUid() + "");
			map.put("revuid", partnerInfo.serverUid + "");
			map.put("content", content);
			((BaseFragmentActivity) getActivity()).getLoadingHelper().requestWithParams(map, ApiUrls.OTH_0901_URL,
					new SixinSendCallback(this));
		}
	}

	/**
	 * Public reload entry; unlike the first load it shows a progress dialog, which
	 * SixinLoadCallback dismisses in both outcomes.
	 */
	public void refresh() {
		DialogUtils.showProgressDialog(getActivity(), "正在检索,请稍后...");
		loadMessages();
	}

	final void loadMessages() {
		// The URL template is filled with the own uid, the partner uid and the fixed values 1 and
		// 20; no other values are passed, so each reload repeats the same request.
		String url = String.format(ApiUrls.OTH_0903_URL, AccountManager.getInstance().getProfile().getServerUid(),
				partnerInfo.serverUid, 1, 20);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new SixinLoadCallback(this));
	}

	/**
	 * Draws the outer fragment's messages list and holds no data of its own; the private
	 * constructor limits creation to the fragment.
	 */
	class SixinMessageAdapter extends BaseAdapter {

		// outer fragment, reachable from the avatar click listeners
		final SixinChatFragment fragment = SixinChatFragment.this;

		/**
		 * A single holder field is reassigned on each getView, so it refers only to the row being
		 * bound at that moment.
		 */
		private SixinMessageHolder holder;

		private SixinMessageAdapter() {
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
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Each row is inflated with both a left and a right half; binding shows one and hides
			// the other.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_sixin_chat, null);
				holder = new SixinMessageHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.schat_time);
				holder.nameView = (TextView) convertView.findViewById(R.id.schat_name);
				holder.contentView = (TextView) convertView.findViewById(R.id.schat_con);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.schat_tx);
				holder.nameRightView = (TextView) convertView.findViewById(R.id.schat_name_r);
				holder.contentRightView = (TextView) convertView.findViewById(R.id.schat_con_r);
				holder.avatarRightView = (ImageView) convertView.findViewById(R.id.schat_tx_r);
				holder.leftLayout = convertView.findViewById(R.id.schat_left);
				holder.rightLayout = convertView.findViewById(R.id.schat_right);

				convertView.setTag(holder);
			} else {
				holder = (SixinMessageHolder) convertView.getTag();
			}

			String[] current = messages.get(pos);
			holder.timeView.setText(current[0]);
			// Flag "1" draws the message on the right with selfInfo's name and avatar; any other
			// value draws it on the left with partnerInfo's.
			if (current[1].equals("1")) {
				// 自己发送
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.leftLayout.setVisibility(View.GONE);
				holder.nameRightView.setText(selfInfo.nickName);
				// Markers like "[face:smile]" are turned into images. The name may not contain
				// brackets. If this fails, the exception is logged and the plain text is shown.
				try {
					holder.contentRightView.setText(ExpressionUtils.replaceWithImages(getActivity(),
							current[2], "\\[face:([^\\[\\]]+)\\]"));
				} catch (Exception e) {
					e.printStackTrace();
					holder.contentRightView.setText(current[2]);
				}
				ImageLoader.getInstance().displayImage(selfInfo.photoUrl, holder.avatarRightView, ImageOptions.getDefaultOptions());
			} else {
				// 对方发送
				holder.rightLayout.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.nameView.setText(partnerInfo.nickName);
				// Same face-marker conversion and plain-text fallback as the right side.
				try {
					holder.contentView.setText(ExpressionUtils.replaceWithImages(getActivity(),
							current[2], "\\[face:([^\\[\\]]+)\\]"));
				} catch (Exception e) {
					e.printStackTrace();
					holder.contentView.setText(current[2]);
				}
				ImageLoader.getInstance().displayImage(partnerInfo.photoUrl, holder.avatarView, ImageOptions.getDefaultOptions());
			}
			// Both avatars get listeners on every bind, including the hidden side, and the
			// listeners read the user objects at click time.
			holder.avatarView.setOnClickListener(new OpenPartnerHomeListener(this));
			holder.avatarRightView.setOnClickListener(new OpenSelfHomeListener(this));
			return convertView;
		}

		private final class SixinMessageHolder {
			TextView timeView;
			TextView nameView;
			TextView contentView;
			ImageView avatarView;
			TextView nameRightView;
			TextView contentRightView;
			ImageView avatarRightView;
			View rightLayout;
			View leftLayout;
		}
	}
}
