/*
 * Adds newly returned comments to the front of BlogActivity's comment list and refreshes its
 * adapter, dismissing the progress dialog on success and error alike.
 */
package com.soldanix.blog;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class CommentPrependCallback implements NetworkRequester.RequestCallback {
   final BlogActivity activity;

   CommentPrependCallback(BlogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(com.android.volley.VolleyError error) {
      DialogUtils.dismissProgressDialog();
   }

   @Override
   public void onSuccess(String response) {
      DialogUtils.dismissProgressDialog();
      if(!TextUtils.isEmpty(response)) {
         String[] fields = response.split("<\\|>");
         if(fields[0].equals("1")) {
            // Field 4 holds the comments separated by "<~>", and each comment is split into its
            // fields on "<^>".
            String[] entries = fields[4].split("<~>");
            int count = entries.length;

            for(int index = 0; index < count; ++index) {
               String[] comment = entries[index].split("<\\^>");
               if(comment.length > 0) {
                  // Each entry goes to the head in turn, so their order flips: entries A then B
                  // end up as B, A at the top.
                  this.activity.comments.addFirst(comment);
               }
            }

            this.activity.commentAdapter.notifyDataSetChanged();
         } else {
            ToastUtils.showShortToast(this.activity, fields[1]);
         }
      }

   }
}
