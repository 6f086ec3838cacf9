/*
 * Puts the down-arrow icon back at the right of PostListActivity's title when a popup closes.
 */
package com.soldanix.bbs;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.cf8.live.R;

class PostListDismissListener implements PopupWindow.OnDismissListener {
	final PostListActivity activity;

	PostListDismissListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_fx_down_light);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		this.activity.getHeadTitleView().setCompoundDrawables(null, null, drawable, null);
	}
}
