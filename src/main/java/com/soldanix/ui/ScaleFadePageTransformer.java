/*
 * Page transformer for a ViewPager that shrinks and fades pages as they move away from the centre
 * and hides pages more than one page away; it does nothing before API 11.
 */
package com.soldanix.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleFadePageTransformer implements ViewPager.PageTransformer {
	
    private static final float MIN_ALPHA = 0.5F;
    private static final float MIN_SCALE = 0.85F;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void transformPage(View page, float position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            float horzMargin;
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            if (position < -1.0F) {
                page.setAlpha(0.0F);
            } else if (position <= 1.0F) {
                // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05/0.15)*0.5 ≈ 0.67.
                // From |position| 0.15 on, scale stays at 0.85 and alpha at 0.5.
                float scale = Math.max(MIN_SCALE, 1.0F - Math.abs(position));
                float vertMargin = (pageHeight * (1.0F - scale)) / 2.0F;
                horzMargin = (pageWidth * (1.0F - scale)) / 2.0F;
                // Shifts the scaled page back toward the centre by the horizontal margin minus
                // half the vertical one, in the opposite direction on each side.
                if (position < 0.0F) {
                    page.setTranslationX(horzMargin - (vertMargin / 2.0F));
                } else {
                    page.setTranslationX((-horzMargin) + (vertMargin / 2.0F));
                }
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(MIN_ALPHA + (((scale - MIN_SCALE) / (1.0F - MIN_SCALE)) * (1.0F - MIN_ALPHA)));
            } else {
                page.setAlpha(0.0F);
            }
        }
    }
}
