/*
 * Same flow as the comment button: unless showGuestLoginPrompt returns true, it zeroes replyToId
 * and opens the dialog titled 评论博客.
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class CommentClickListener implements View.OnClickListener {
	final BlogActivity activity;

	CommentClickListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!DialogUtils.showGuestLoginPrompt(activity)){
				activity.replyToId = 0;
				activity.showCommentDialog("评论博客");
		}
	}
}
