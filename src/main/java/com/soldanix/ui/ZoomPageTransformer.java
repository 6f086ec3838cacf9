package com.soldanix.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

      @Override
      @TargetApi(11)
	public void transformPage(View view, float position) {

		// The translation cancels the pager's scroll so the page stays in place. The pivot sits on
		// the outer edge so that edge stays fixed; position 0.25 scales the page to 0.75.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// hold the page in place and shrink it horizontally toward its outer edge
			view.setTranslationX(view.getWidth() * -1 * position);

			if (position < 0) {
				view.setPivotX(0);
			} else if (position > 0) {
				view.setPivotX(view.getWidth());
			}

			view.setScaleX(1 - Math.abs(position));

		}
	}
}
