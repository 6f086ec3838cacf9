/*
 * Hosts one private-chat fragment. The title starts as fixed text and is replaced by the "name"
 * extra when the intent has extras. Those extras become the fragment's arguments, FragmentSwitcher
 * places the fragment into android.R.id.tabcontent, and the header image calls its refresh.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageActivity extends BaseFragmentActivity {
	
	SixinChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_message);
		Bundle bundle = getIntent().getExtras();
		setHeadTitle("\u79c1\u4fe1");
		if(bundle != null){
			setHeadTitle(bundle.getString("name"));
		}
		setHeadImageAttr(R.attr.ic_refresh);
		List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
		chatFragment = new SixinChatFragment();
		chatFragment.setArguments(bundle);
		fragments.add(chatFragment);
		new FragmentSwitcher(this, fragments, android.R.id.tabcontent);
	}
	
	@Override
	public void customImg(View img) {
		chatFragment.refresh();
	}
}
