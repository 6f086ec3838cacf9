/*
 * Starts a reply to a comment row. Only when showGuestLoginPrompt returns false, the comment's id
 * (field 0) becomes replyToId and the dialog is titled "Reply:" plus the commenter's nickname
 * (field 2).
 */
package com.soldanix.blog;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;

class ReplyClickListener implements View.OnClickListener {
   final BlogActivity.CommentAdapter host;
   final int position;

   ReplyClickListener(BlogActivity.CommentAdapter host, int position) {
      this.host = host;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      if(!DialogUtils.showGuestLoginPrompt(this.host.activity)) {
         this.host.activity.replyToId = Utils.parseInt(this.host.activity.comments.get(this.position)[0]);
         this.host.activity.showCommentDialog("回复：" + this.host.activity.comments.get(this.position)[2]);
      }

   }
}
