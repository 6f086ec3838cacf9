package com.soldanix.simulatetrade;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cf8.live.R;

/**
 * onPageSelected switches the indicator: position 0 shows img_d, every other position shows
 * img_d2. The other two callbacks do nothing.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    @Override
    public void onPageSelected(int position)
    {
        if (position == 0)
            indicator.setImageResource(R.drawable.img_d);
        else
            indicator.setImageResource(R.drawable.img_d2);
    } 
    
    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    } 
    
    @Override
    public void onPageScrollStateChanged(int i)
    {
    } 
    
    HomePageChangeListener(HomeActivity fact, ImageView iv)
    {
        activity = fact;
        indicator = iv;
    } 
    
    final HomeActivity activity;
    final ImageView indicator;
}
