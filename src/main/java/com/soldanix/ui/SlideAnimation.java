/*
 * Slides a view by animating its LinearLayout bottomMargin from its current value to a target
 * chosen at construction.
 */
package com.soldanix.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 通过改变 bottomMargin 使视图滑入或滑出的动画
 */
public class SlideAnimation extends Animation {
	
	private View target;
	private LinearLayout.LayoutParams layoutParams;
	private int startMargin;
	private int endMargin;

	public SlideAnimation(View target ,int duration,int offset) {

		setDuration(duration);
		this.target = target;
		// target must sit in a LinearLayout, or this cast fails. It should already be laid out,
		// since getHeight() is 0 before layout.
		layoutParams = (LinearLayout.LayoutParams) this.target.getLayoutParams();
		startMargin = layoutParams.bottomMargin;
		// Toggles the view: a shown view (margin 0) slides to -height + offset and keeps offset px
		// visible, so height 200 and offset 40 give -160. Any other margin slides back to 0.
		endMargin = startMargin==0 ? 0 - target.getHeight()+offset : 0  ;
		target.setVisibility(View.VISIBLE);
	}
	
	public SlideAnimation(View target ,int duration,boolean visible) {
		setDuration(duration);
		this.target = target;
		layoutParams = (LinearLayout.LayoutParams) this.target.getLayoutParams();
		startMargin = layoutParams.bottomMargin;
		endMargin = visible ? 0  : 0 - target.getHeight();
		target.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if(interpolatedTime < 1){
			// Linear step; the int cast truncates, so the last frame sets endMargin exactly.
			layoutParams.bottomMargin = startMargin  + (int)((endMargin - startMargin) * interpolatedTime);
			target.requestLayout();
		}else{
			layoutParams.bottomMargin = endMargin;
			target.requestLayout();
		}	
	}
}
