/*
 * Subscribes this news list to the "QM_NEWS_GG.NOTIFY" broadcast, creating the inherited receiver
 * on first use, then registers the inherited clear receiver too.
 */
package com.soldanix.market;

import android.content.IntentFilter;

public class SecuritesInfoGGActivity extends SubListTypeActivity {

	@Override
	protected void registerNewsReceiver() {
		if (newsReceiver == null)
			newsReceiver = new NewsNotifyReceiver(); 

		//添加触发事件 
		IntentFilter ifi = new IntentFilter();
		ifi.addAction("QM_NEWS_GG.NOTIFY");

		//注册接收 
		registerReceiver(newsReceiver, ifi);

		registerClearReceiver();
	}
	
	
}
