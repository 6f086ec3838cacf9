/*
 * Switches BlogActivity between large and normal text: checked sets textSize to 18, unchecked to
 * 15.
 */
package com.soldanix.blog;

import android.widget.CompoundButton;

class FontSizeCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener{

	final BlogActivity activity;
	
	FontSizeCheckListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if ((isChecked)) {
			activity.textSize = 18;
		} else {
			activity.textSize = 15;
		}
		// Both the content and the comment rows are redrawn so they pick up the new size.
		activity.renderContent(activity.contentLayout, activity.replyDraft);
		activity.commentAdapter.notifyDataSetChanged();
	}
	
}
