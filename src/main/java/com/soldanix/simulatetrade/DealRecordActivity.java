/*
 * Shows the trade-detail screen. It sets the header title and a help icon, and hosts a single
 * TradeRecordsFragment in android.R.id.tabcontent through FragmentSwitcher.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.other.GuideDetailActivity;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class DealRecordActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_record);
		setHeadTitle("交易明细");
		setHeadImageAttr(R.attr.img_help);
		List<Fragment> fragments = new ArrayList<Fragment>();
		// May be null when the activity starts without extras; it is still passed on as the
		// fragment's arguments.
		Bundle bundle = getIntent().getExtras();
		// A single TradeRecordsFragment receives this activity's extras unchanged as its arguments.
		TradeRecordsFragment order = new TradeRecordsFragment();
		order.setArguments(bundle);
		fragments.add(order);
		new FragmentSwitcher(this, fragments, android.R.id.tabcontent);
	}

	@Override
	public void customImg(View view) {
		// The help icon opens GuideDetailActivity with id 17 in the extras.
		Intent i = new Intent(this, GuideDetailActivity.class);
		i.putExtra("id", 17);
		startActivity(i);
	}

}
