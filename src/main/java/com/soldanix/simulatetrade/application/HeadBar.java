/*
 * Title-bar contract implemented by BaseActivity and BaseFragmentActivity, covering the head
 * image, title, button, back button and their click callbacks.
 */
package com.soldanix.simulatetrade.application;

import android.view.View;
import android.widget.Button;

public interface HeadBar {

	/**
	 * In both base activities this returns null until setHeadButtonText runs.
	 */
	public Button getHeadButton();
	
	/**
	 * 设置头部图片
	 */
	public void setHeadImage(int id);

	/**
	 * 设置头部图片属性
	 */
	public void setHeadImageAttr(int id);

	/**
	 * 自定义头部图片的属性
	 */
	public void customImg(View view);

	/**
	 * 自定义头部button的属性
	 */
	public void customBtn(View view);

	/**
	 * 隐藏返回按钮
	 */
	public void hideBackButton();

	/**
	 * 设置头部按钮文字
	 */
	public void setHeadButtonText(String text);

	/**
	 * 设置头部标题
	 */
	public void setHeadTitle(String title);

	/**
	 * 头部返回按钮点击事件
	 */
	public void back(View view);
}
