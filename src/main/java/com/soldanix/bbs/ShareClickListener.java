/*
 * Calls PostContentActivity.shareScreen with fixed promotional text and true when the attached
 * view is clicked.
 */
package com.soldanix.bbs;

import android.view.View;

class ShareClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	ShareClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.shareScreen("正在玩@示例应用模拟炒股，不但可以自己买卖股票锻炼投资能力，还可以查看牛人交易记录，跟着牛人学炒股！http://share.example/special/wxxz/", true);
	}
}
