package com.soldanix.simulatetrade;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cf8.live.R;

/**
 * a(int) switches the indicator: position 0 shows img_d, every other position shows img_d2. The
 * other two callbacks do nothing.
 */
class HomePageChangeListener implements ViewPager.f
{
    @Override
    public void a(int position)
    {
        if (position == 0)
            indicator.setImageResource(R.drawable.img_d);
        else
            indicator.setImageResource(R.drawable.img_d2);
    } 
    
    @Override
    public void a(int i, float f, int j)
    {
    } 
    
    @Override
    public void b(int i)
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
