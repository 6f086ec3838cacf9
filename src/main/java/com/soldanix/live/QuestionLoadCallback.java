/*
 * Applies one page of questions to QuestionFragment. On both success and error it hides the
 * loading view and ends the refresh and load-more states. A "<|>"-separated reply with field 0 "1"
 * is parsed into Reply objects; any other status toasts field 1.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.model.Reply;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

class QuestionLoadCallback implements NetworkRequester.RequestCallback {
	final QuestionFragment fragment;

	QuestionLoadCallback(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();

		if (!TextUtils.isEmpty(response)) {
			String[] datas = response.split("<\\|>");
			if (datas[0].equals("1")) {
				// Page 1 starts a fresh list and re-enables load-more, which an earlier last page
				// may have turned off.
				if (fragment.pageIndex == 1) {
					fragment.listView.setPullLoadEnable(true);
					fragment.questions.clear();
				}
				// datas[2] holds the last page number
				if (fragment.pageIndex == Utils.parseInt(datas[2]))
					fragment.listView.setPullLoadEnable(false);

				// records start at index 5, items joined by "<~>", fields by "<^>"
				for (int i = 5; i < datas.length; i++) {
					String[] temp = datas[i].split("<~>");
					for (String data : temp) {
						try {
							String[] items = data.split("<\\^>");
							// A record with fewer than 2 fields is skipped. One with 2 to 10
							// fields throws on a missing index and is dropped by the catch, so a
							// record needs all 11 fields.
							if (items.length < 2)
								continue;
							Reply question = new Reply();
							question.id = Utils.parseInt(items[0]);
							question.uid = Utils.parseInt(items[1]);
							question.content = items[4];
							question.name = items[2];
							question.txUrl = items[3];
							question.receiverId = Utils.parseInt(items[5]);
							question.source = Utils.parseInt(items[6]);
							question.replyToName = items[7];
							question.replyToContent = items[8];
							question.time = items[9];
							question.replyCount = Utils.parseInt(items[10]);
							fragment.questions.add(question);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Advances even when no record parsed; for example, after page 1 of 3 it becomes
				// 2, and when page 3 arrives load-more is switched off.
				fragment.pageIndex++;
				fragment.adapter.notifyDataSetChanged();
			} else
				ToastUtils.showShortToast(fragment.getActivity(), datas[1]);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
	}
}
