/*
 * Refresh sets the fragment back to page 1 before loading. Load-more requests whatever page
 * pageIndex holds, which the load callback already advanced.
 */
package com.soldanix.live;

import com.soldanix.widget.XListView;

class QuestionListListener implements XListView.XListViewListener {
	final QuestionFragment fragment;

	QuestionListListener(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.loadQuestions();
	}

	@Override
	public void onLoadMore() {
		fragment.loadQuestions();
	}
}
