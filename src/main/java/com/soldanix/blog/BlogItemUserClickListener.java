/*
 * Opens the user home screen for the author of a blog row, building a UserAccount from fields 4, 5
 * and 6 of that row (uid, nickname and photo URL).
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class BlogItemUserClickListener implements View.OnClickListener {
   final BlogListFragment.BlogListAdapter adapter;
   /**
    * Adapter position captured when the row was bound. Unlike item clicks, it has no header
    * offset, and the blogs list is read at click time.
    */
   final int position;

   BlogItemUserClickListener(BlogListFragment.BlogListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.fragment.getActivity(), UserHomeActivity.class);
      UserAccount user = new UserAccount();
      user.serverUid = Utils.parseInt(this.adapter.fragment.blogs.get(this.position)[4]);
      user.nickName = this.adapter.fragment.blogs.get(this.position)[5];
      user.photoUrl = this.adapter.fragment.blogs.get(this.position)[6];
      intent.putExtra("user", user);
      // Activities above an existing UserHomeActivity in the task are cleared.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.adapter.fragment.startActivity(intent);
   }
}
