/*
 * Calls PostContentActivity.submitForm when the attached view is clicked.
 */
package com.soldanix.bbs;

import android.view.View;

class ReloadClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	ReloadClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.submitForm();
	}
}
