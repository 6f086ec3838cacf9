/*
 * Opens the comment dialog for the blog, but only when showGuestLoginPrompt returns false.
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class CommentButtonClickListener implements View.OnClickListener {
	
	final BlogActivity activity;

	CommentButtonClickListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!DialogUtils.showGuestLoginPrompt(activity)){
			// replyToId is set to 0 before the dialog opens, so an earlier value does not carry
			// over.
			activity.replyToId = 0;
			activity.showCommentDialog("评论博客");
		}
	}
}
