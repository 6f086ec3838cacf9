/*
 * Handles the user search reply, a text whose fields are split by "<|>". Field 0 is "1" on
 * success; otherwise field 1 is shown as a toast. On the first page the reply resets the user list
 * and rebuilds the stock matches from field 4. Field 2 is compared with the page to stop loading,
 * and field 5 holds the users. Loading-more is stopped for every reply, including errors.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class UserSearchResponseListener implements NetworkRequester.RequestCallback {

	final SearchUserActivity activity;

	UserSearchResponseListener(SearchUserActivity searchUserActivity) {
		this.activity = searchUserActivity;
	}

	@Override
	public void onSuccess(String resultData) {
		activity.listView.stopLoadMore();
		if (!TextUtils.isEmpty(resultData)) {
			String[] params = resultData.split("<\\|>");
			if (params[0].equals("1")) {
				if (activity.page == 1) {
					activity.users.clear();
					activity.listView.setPullLoadEnable(true);

					activity.addHeader();

					activity.stocksContainer.removeAllViews();
					String[] stockInfos;
					// Field 4 holds items split by "<^>", each item split by "<~>". Items with
					// fewer than two parts are skipped, and the stock section is hidden when no
					// item view was added.
					if (params.length >= 5) {
						String result2 = params[4];
						String itemInfo[] = result2.split("<\\^>");
						for (String item : itemInfo) {
							stockInfos = item.split("<~>");
							if (stockInfos.length > 1) {
								activity.addStockView(stockInfos);
							}
						}

						if (activity.stocksContainer.getChildCount() < 1)
							activity.searchLayout.setVisibility(View.GONE);
						else
							activity.searchLayout.setVisibility(View.VISIBLE);
					}

				}
				// When the current page equals field 2, no further loading is offered.
				if (activity.page == Utils.parseInt(params[2])) {
					activity.listView.setPullLoadEnable(false);
				}
				if (params.length < 6)
					activity.adapter.notifyDataSetChanged();
				else {
					String[] userInfos;
					// Each user item needs at least three parts: photo URL, nickname and numeric
					// id. The page advances only when field 5 is present.
					String userList[] = params[5].split("<\\^>");
					for (String item : userList) {
						userInfos = item.split("<~>");
						if (userInfos.length >= 3) {
							UserAccount user = new UserAccount();
							user.photoUrl = userInfos[0];
							user.nickName = userInfos[1];
							user.serverUid = Utils.parseInt(userInfos[2]);
							activity.users.add(user);
						}
					}
					activity.page++;
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.showShortToast(activity, params[1]);
			}
		}

	}

	@Override
	public void onError(VolleyError netError) {
		activity.listView.stopLoadMore();
	}

}
