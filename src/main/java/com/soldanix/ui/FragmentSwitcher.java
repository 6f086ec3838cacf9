/*
 * Switches between a fixed list of fragments in one container by showing the chosen one and hiding
 * the rest. The constructor adds only the first fragment, and each other fragment is added the
 * first time select reaches it. currentIndex starts at 0 to match that first fragment and changes
 * only in hideOthersAndShow.
 */
package com.soldanix.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment快捷切换工具
 *
 */
public class FragmentSwitcher {
	
	/**
	 * 存放Fragment
	 */
	private List<Fragment> fragments;
	
	/**
	 * Fragment管理者
	 */
	private FragmentActivity fragmentManager;
	
	/**
	 * Fragment填充容器
	 */
	private int containerId;
	
	/**
	 * 当前Index
	 */
	private int currentIndex;
	
	/**
	 * 监听回调
	 */
	private OnTabSelectedListener listener;
	
	public FragmentSwitcher(FragmentActivity manager, List<Fragment> fragments,
			int containerId) {
		
		this.fragments = fragments;
		this.fragmentManager = manager;
		this.containerId = containerId;
		
		// 初始化第一页
		FragmentTransaction trx = manager.getSupportFragmentManager().beginTransaction();
		// fragments must be non-empty. An exception from commit is printed and swallowed.
		trx.add(containerId, fragments.get(0));
		try {
			trx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (listener != null) {
			listener.onTabSelected(0);
		}
	}
	
	/**
	 * 显示指定页面，隐藏其他的页面
	 * 
	 * @param index
	 */
	private void hideOthersAndShow(int index) {
		
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			
			// Each fragment gets its own transaction and commit; the index argument has no effect
			// on the transaction.
			FragmentTransaction trx = beginTransaction(index);
			
			if (index == i) {
				trx.show(fragment);
			} else {
				trx.hide(fragment);
			}
			
			trx.commit();
		}
		
		currentIndex = index;
	}
	
	/**
	 * 开始一个新的事务
	 * 
	 * @param index
	 * @return 事务
	 */
	private FragmentTransaction beginTransaction(int index) {
		FragmentTransaction trx = fragmentManager.getSupportFragmentManager().beginTransaction();
		
		return trx;
	}
	
	/**
	 * 获取当前fragment的下标
	 * 
	 * @return currentIndex
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	/**
	 * 当前相关fragment
	 * 
	 * @return 当前fragment
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}
	
	/**
	 * 方法功能：
	 * 		切换到指定的Fragment
	 * @param index
	 */
	public void select(int index) {
		
		// An out-of-range index throws here, before any fragment state has changed.
		Fragment fragment = fragments.get(index);
		FragmentTransaction trx = beginTransaction(index);
		
		// getCurrentFragment still returns the old fragment here, because currentIndex changes
		// only inside hideOthersAndShow below.
		getCurrentFragment().onPause();
		if (fragment.isAdded()) {
			// A fragment that is already added gets onResume called directly. A new one is added
			// in trx, which is committed after the show and hide transactions.
			fragment.onResume();
		} else {
			trx.add(containerId, fragment);
		}
		
		hideOthersAndShow(index);
		trx.commit();
		
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}
	
	/**
	 * 方法功能：
	 * 		当 Fragment 切换时，相关操作需要响应时亦可设置相关的Listener
	 * @param listener
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
	
	public static interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

}
