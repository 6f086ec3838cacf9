/*
 * Parses the 藏宝阁 list response into the fragment's items and updates its paging state and list.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class CangBaoGeResponseListener implements NetworkRequester.RequestCallback {
	final CangBaoGeFragment fragment;

	CangBaoGeResponseListener(CangBaoGeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		fragment.hideLoading();
		if (!TextUtils.isEmpty(result)) {
			// Field 0 is the status, 1 a message shown on failure, 2 the total page count and 5
			// the entries, split on "<~>" and then on "<^>".
			String[] responseResults = result.split("<\\|>"); // 以<|>分割的第一个是返回状态
			if (responseResults[0].equals("1")) {// 返回信息成功..
				// 如果当前是重新加载,先清空
				if (fragment.page == 1) {
					fragment.items.clear();
				}
				int totalPage = Utils.parseInt(responseResults[2]);
				// Load-more is turned off when the page just loaded is the last one; for example,
				// page 3 with totalPage 3 turns it off, and page then becomes 4.
				if (fragment.page == totalPage) {
					fragment.listView.setPullLoadEnable(false);
				}
				String[] itemStrings = responseResults[5].split("<~>");
				for (String itemString : itemStrings) {
					if (itemString.length() == 0) {
						continue;
					}
					String[] uStrings = itemString.split("<\\^>");
					if (uStrings.length <= 0) {
						continue;
					}
					// 如果当前存在,改变之,否则添加
					boolean contains = false;
					// Entries are matched on field 0, so a repeated id overwrites the earlier row
					// in place and keeps its position instead of appearing twice.
					for (int i = 0; i < fragment.items.size(); i++) {
						if (fragment.items.get(i)[0].equals(uStrings[0])) {
							contains = true;
							fragment.items.set(i, uStrings);
							break;
						}
					}
					if (!contains) {
						fragment.items.add(uStrings);
					}
				}
				// page moves on only after a successful parse, so a failed or empty response
				// leaves it unchanged and the next load-more asks for the same page again.
				fragment.page++;
				fragment.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(fragment.getActivity(), responseResults[1]);
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.hideLoading();
	}
}
