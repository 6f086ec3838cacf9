/*
 * Shares the screen from BlogActivity with a fixed promotional message, passing true as the second
 * argument of shareScreen.
 */
package com.soldanix.blog;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
	
	final BlogActivity activity;
	
	ShareClickListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareScreen("正在玩@示例应用，不但可以自己买卖股票锻炼投资能力，还可以查看牛人交易记录，跟着牛人学炒股！http://app.example/download/",true);
	}
}
