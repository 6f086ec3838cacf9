/*
 * Shares a fixed promotional message through shareScreen with the flag set to true, then dismisses
 * the room popup.
 */
package com.soldanix.live;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final LiveRoomTabActivity activity;

	ShareClickListener(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareScreen(
				"正在玩@示例应用模拟炒股，不但可以自己买卖股票锻炼投资能力，还可以查看牛人交易记录，跟着牛人学炒股 ！http://app.example/special/wxxz/",
				true);
		activity.popupDialog.dismiss();
	}
}
