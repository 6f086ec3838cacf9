/*
 * Scroller whose scrolls always last the stored duration, ignoring any duration a caller passes,
 * so every animated scroll takes the same time.
 */
package com.soldanix.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller，滚动时始终使用固定的切换时间
 */
public class DurationScroller extends Scroller{
	
	/**
	 * Milliseconds; read at each startScroll call, so setDuration only affects scrolls started
	 * afterwards.
	 */
	private int duration = 1500;
	
	public DurationScroller(Context context) {
		super(context);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
	
	public int getScrollDuration() {
		return duration;
	}

	/**
	 * 
	 * @param duration 动画切换时间
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
}
