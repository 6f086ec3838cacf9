/*
 * When MarketActivity's popup closes, puts the down-arrow drawable back on the right side of
 * headText.
 */
package com.soldanix.market;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.cf8.live.R;

class MarketPopupDismissListener implements PopupWindow.OnDismissListener {

    final MarketActivity activity;

    MarketPopupDismissListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_fx_down_light);
        // setCompoundDrawables needs bounds already set on the drawable, so it gets its intrinsic
        // width and height first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        activity.headText.setCompoundDrawables(null, null, drawable, null);

    }
}
