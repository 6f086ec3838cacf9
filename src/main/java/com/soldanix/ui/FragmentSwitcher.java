package com.soldanix.ui;

import android.support.v4.c.ae;
import android.support.v4.c.ah;
import android.support.v4.c.bd;

import java.util.List;

/**
 * Fragment快捷切换工具
 *
 */
public class FragmentSwitcher {
	
	/**
	 * 存放Fragment
	 */
	private List<ae> fragments;
	
	/**
	 * Fragment管理者
	 */
	private ah fragmentManager;
	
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
	
	/**
	 * fragments must not be empty. currentIndex starts at 0, which matches the fragment added
	 * here.
	 */
	public FragmentSwitcher(ah manager, List<ae> fragments,
			int containerId) {
		
		this.fragments = fragments;
		this.fragmentManager = manager;
		this.containerId = containerId;
		
		// 初始化第一页
		bd trx = manager.j().a();
		trx.a(containerId, fragments.get(0));
		// A failure here is only printed. The switcher is still built with index 0 as current.
		try {
			trx.i();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The listener can only be set after construction, so it is never set here. Index 0 is
		// therefore never reported to it.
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
		
		// Each fragment gets its own transaction, committed inside the loop. currentIndex is
		// updated only after all of them.
		for (int i = 0; i < fragments.size(); i++) {
			ae fragment = fragments.get(i);
			
			bd trx = beginTransaction(index);
			
			if (index == i) {
				trx.c(fragment);
			} else {
				trx.b(fragment);
			}
			
			trx.i();
		}
		
		currentIndex = index;
	}
	
	/**
	 * 开始一个新的事务
	 * 
	 * @param index
	 * @return 事务
	 */
	private bd beginTransaction(int index) {
		bd trx = fragmentManager.j().a();
		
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
	public ae getCurrentFragment() {
		return fragments.get(currentIndex);
	}
	
	/**
	 * 方法功能：
	 * 		切换到指定的Fragment
	 * @param index
	 */
	public void select(int index) {
		
		// An index out of range throws here, before any state changes.
		ae fragment = fragments.get(index);
		bd trx = beginTransaction(index);
		
		// This still reads the old currentIndex, so it acts on the previously shown fragment.
		getCurrentFragment().L();
		if (fragment.x()) {
			fragment.K();
		} else {
			trx.a(containerId, fragment);
		}
		
		hideOthersAndShow(index);
		// This transaction is committed after the per-fragment ones from hideOthersAndShow.
		trx.i();
		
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
