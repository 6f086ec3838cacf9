/*
 * Shows a tabbed screen in which each tab view maps, by index, to a fragment shown by a
 * FragmentSwitcher in rt_content. onCreate fills fragments and tabViews in matching order, with
 * one entry each here. The switcher gets a TabSelectListener that repaints the tab backgrounds,
 * and each tab view gets a TabClickListener that selects its own index.
 */
package com.soldanix.realTrade;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.ui.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class RealTradeActivity extends BaseFragmentActivity {

	private List<Fragment>	fragments	= new ArrayList<Fragment>();

	List<View>				tabViews	= new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_trade);

		setHeadTitle("实盘开户");

		fragments.add(new GuangfaSecuritiesFragment());
		tabViews.add(findViewById(R.id.rt_gf));

		tabController = new FragmentSwitcher(this, fragments, R.id.rt_content);

		// 设置Tab的选中和未选中背景色
		final TypedArray tabColors = obtainStyledAttributes(
				new int[] { R.attr.col_backgroundColor, R.attr.col_itembgColor });
		// Index 0 of the TypedArray is the selected tab color and index 1 the unselected one, as
		// TabSelectListener reads them.
		tabController.setOnTabSelectedListener(new TabSelectListener(this, tabColors));

		// Tab的事件
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setOnClickListener(new TabClickListener(this, i));
		}

	}

	FragmentSwitcher	tabController;
}
