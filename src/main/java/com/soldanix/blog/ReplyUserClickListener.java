/*
 * Opens the home screen of a comment's author, taking the uid, nickname and photo URL from comment
 * fields 1, 2 and 5 at click time.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class ReplyUserClickListener implements View.OnClickListener {
   final BlogActivity.CommentAdapter host;
   final int position;

   ReplyUserClickListener(BlogActivity.CommentAdapter host, int position) {
      this.host = host;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      UserAccount user = new UserAccount();
      user.serverUid = Utils.parseInt(this.host.activity.comments.get(this.position)[1]);
      user.nickName = this.host.activity.comments.get(this.position)[2];
      user.photoUrl = this.host.activity.comments.get(this.position)[5];
      // Unlike the author tap in the blog list, this intent sets no FLAG_ACTIVITY_CLEAR_TOP.
      Intent intent = new Intent(this.host.activity, UserHomeActivity.class);
      intent.putExtra("user", user);
      this.host.activity.startActivity(intent);
   }
}
