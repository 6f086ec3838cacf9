/*
 * Opens the home screen of a blog's author and passes BlogActivity's currentUser as the "user"
 * extra. BlogDetailCallback fills that account from the blog header before it attaches this
 * listener.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.UserHomeActivity;

class UserHomeClickListener implements View.OnClickListener {
   final BlogDetailCallback detailCallback;

   UserHomeClickListener(BlogDetailCallback detailCallback) {
      this.detailCallback = detailCallback;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.detailCallback.activity, UserHomeActivity.class);
      intent.putExtra("user", this.detailCallback.activity.currentUser);
      this.detailCallback.activity.startActivity(intent);
   }
}
