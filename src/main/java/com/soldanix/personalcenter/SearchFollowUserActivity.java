/*
 * Lets the user search for other users by text, and lists their nicknames and avatars in an
 * XListView. onCreate attaches SearchTextWatcher to the search field, FollowUserClickListener to
 * item taps and SearchFollowRefreshListener to the list gestures. searchUsers sends a paged
 * request whose response goes to SearchFollowCallback. The static requestSearch lets other classes
 * in the package start a search. users and pageIndex are package-visible, and the adapter reads
 * users directly.
 */
package com.soldanix.personalcenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFollowUserActivity extends BaseActivity {

	XListView listView;
	FollowUserAdapter adapter;

	/**
	 * The 1-based page number sent with each search request.
	 */
	int pageIndex = 1;
	/**
	 * Backing list for FollowUserAdapter. getCount and getView read it directly, so changes must
	 * be made on the UI thread and followed by notifyDataSetChanged.
	 */
	List<UserAccount> users = new ArrayList<UserAccount>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_follow_user);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setPullLoadEnable(false);
		// Both pull gestures start disabled.
		listView.setPullRefreshEnable(false);

		adapter = new FollowUserAdapter();
		listView.setAdapter(adapter);

		EditText editText = (EditText) findViewById(R.id.search_et);
		editText.addTextChangedListener(new SearchTextWatcher(this));
		listView.setOnItemClickListener(new FollowUserClickListener(this));
		listView.setXListViewListener(new SearchFollowRefreshListener(this,
				editText));
	}

	@Override
	public void customBtn(View v) {
		finish();
	}

	void searchUsers(String text) {
		// The request carries the current uid, the value 2, the search text, pageIndex and a page
		// size of 20. The text is percent-encoded before it goes into the URL.
		int currentUid = AccountManager.getInstance().getProfile().getServerUid();
		String url = String.format(ApiUrls.LIVER_SEARCH_URL, currentUid,
				2, Uri.encode(text), pageIndex, 20);
		getLoadingHelper().request(url, new SearchFollowCallback(this));
	}

	/**
	 * Adapter over users. getItem returns null and getItemId returns 0, so a click handler has to
	 * use the position to find the user.
	 */
	class FollowUserAdapter extends BaseAdapter {
		private FollowUserAdapter() {
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FollowUserViewHolder holder;
			// A new row view is inflated without a parent, and its avatar and name views are
			// cached in the tag. Recycled views reuse them.
			if (convertView == null) {
				holder = new FollowUserViewHolder();
				convertView = LayoutInflater.from(SearchFollowUserActivity.this)
						.inflate(R.layout.item_user, null);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.user_tx);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.user_name);
				convertView.setTag(holder);
			} else {
				holder = (FollowUserViewHolder) convertView.getTag();
			}

			holder.nameView.setText(users.get(position).nickName);

			// Every bind calls displayImage again for the reused ImageView, so the avatar follows
			// the current row.
			ImageLoader.getInstance().displayImage(
					users.get(position).photoUrl, holder.avatarView,
					ImageOptions.getDefaultOptions());

			return convertView;
		}

		private class FollowUserViewHolder {
			ImageView avatarView;
			TextView nameView;
		}

	}

	// Lets the listener classes of this package start a search.
	static void requestSearch(SearchFollowUserActivity activity,
			String text) {
		activity.searchUsers(text);
	}
}
