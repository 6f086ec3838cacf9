/*
 * Parses the chat thread response into SixinChatFragment's user info and message list. The body is
 * split on <|>: field 0 is a status flag, 1 an error message, 5 six user fields split on <^> (own
 * uid, name, photo, then the partner's), and 6 messages split on <~>, each split on <^>.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class SixinLoadCallback implements NetworkRequester.RequestCallback {

	final SixinChatFragment fragment;

	SixinLoadCallback(SixinChatFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(String result) {
		// The progress dialog and loading view close before parsing, in both outcomes.
		DialogUtils.dismissProgressDialog();
		fragment.loadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(result)) {
			String res[] = result.split("<\\|>");
			if (res[0].equals("1")) {
				String users[] = res[5].split("<\\^>");
				fragment.selfInfo.serverUid = (Utils.parseInt(users[0]));
				fragment.selfInfo.nickName = (users[1]);
				fragment.selfInfo.photoUrl = (users[2]);
				fragment.partnerInfo.serverUid = (Utils.parseInt(users[3]));
				fragment.partnerInfo.nickName = (users[4]);
				fragment.partnerInfo.photoUrl = (users[5]);
				
				String messages[] = res[6].split("<~>");
				// The list is cleared and rebuilt, and addFirst reverses the response order:
				// segments A, B, C end up as C, B, A.
				fragment.messages.clear();
				for (String li : messages) {
					String sli[] = li.split("<\\^>");
					// Segments with a single field, such as an empty string, are skipped.
					if (sli.length > 1) {
						fragment.messages.addFirst(sli);
					}
				}
			} else {
				ToastUtils.showShortToast(fragment.getActivity(), res[1]);
			}
			fragment.adapter.notifyDataSetChanged();
			// Jumps to the last row of the rebuilt list after each non-empty response.
			fragment.listView.setSelection(fragment.messages.size() - 1);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.loadingView.setVisibility(View.GONE);
		DialogUtils.dismissProgressDialog();
	}

}
