/*
 * Applies a blog-detail response to BlogActivity: the header fills the author, title, body and
 * button states, and each page of comments is appended to the comment list. The response splits on
 * "<|>": field 0 is the status, field 1 the error text and field 2 the last page number. On page
 * 1, field 4 is the header and field 5 the comments; later pages carry their comments in field 4.
 * A successful response advances pageIndex and sets dataLoaded.
 */
package com.soldanix.blog;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class BlogDetailCallback implements NetworkRequester.RequestCallback {
   final BlogActivity activity;

   BlogDetailCallback(BlogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(com.android.volley.VolleyError error) {
      // Stops both pull indicators and hides the loading view. pageIndex is not
      // advanced, so the next pull asks for the same page.
      this.activity.listView.stopRefresh();
      this.activity.listView.stopLoadMore();
      this.activity.loadingView.setVisibility(View.GONE);
   }

   @Override
   public void onSuccess(String response) {
      // The pull indicators stop on every response, even an empty or failed one.
      this.activity.listView.stopRefresh();
      this.activity.listView.stopLoadMore();
      this.activity.loadingView.setVisibility(View.GONE);
      if(!TextUtils.isEmpty(response)) {
         String[] fields = response.split("<\\|>");
         if(fields[0].equals("1")) {
            String[] parts;
            // The first page also carries the blog header before the comment list
            if(this.activity.pageIndex == 1) {
               // Header fields: 0 uid, 1 nickname, 2 photo URL, 3 title, 4 time, 5 body, 6
               // collected flag, 7 follow flag.
               parts = fields[4].split("<~>");
               this.activity.currentUser.serverUid = Utils.parseInt(parts[0]);
               this.activity.currentUser.nickName = parts[1];
               this.activity.currentUser.photoUrl = parts[2];
               this.activity.authorView.setText(this.activity.currentUser.nickName);
               this.activity.authorView.setOnClickListener(new UserHomeClickListener(this));
               this.activity.titleView.setText(parts[3]);
               this.activity.timeView.setText(parts[4]);
               this.activity.replyDraft = parts[5];
               this.activity.renderContent(this.activity.contentLayout, this.activity.replyDraft);
               // A flag ending in "1" picks colorAttrs drawable 0 and anything else picks drawable
               // 1, the same rule CollectStatusCallback uses.
               if(parts[6].endsWith("1")) {
                  this.activity.collectRadio.setButtonDrawable(this.activity.colorAttrs.getResourceId(0, 0));
               } else {
                  this.activity.collectRadio.setButtonDrawable(this.activity.colorAttrs.getResourceId(1, 0));
               }

               BlogActivity host = this.activity;
               String followText;
               if(parts[7].equals("1")) {
                  followText = "已关注";
               } else {
                  followText = "关注";
               }

               host.setHeadButtonText(followText);
               // Clearing before the comments are parsed makes a page-1 load replace the comments
               // instead of adding to them.
               this.activity.comments.clear();
               this.activity.listView.setPullLoadEnable(true);
               parts = fields[5].split("<~>");
            } else {
               parts = fields[4].split("<~>");
            }

            // Reaching the last page turns load-more off: if field 2 is "3", loading page 3
            // disables it.
            if(this.activity.pageIndex == Utils.parseInt(fields[2])) {
               this.activity.listView.setPullLoadEnable(false);
            }

            int count = parts.length;

            for(int index = 0; index < count; ++index) {
               String[] comment = parts[index].split("<\\^>");
               // Entries with no "<^>" separator are dropped.
               if(comment.length > 1) {
                  this.activity.comments.add(comment);
               }
            }

            ++this.activity.pageIndex;
            this.activity.commentAdapter.notifyDataSetChanged();
            // Loading page 1 leaves pageIndex at 2, so only the first page moves focus to the
            // title.
            if(this.activity.pageIndex <= 2) {
               this.activity.titleView.setFocusable(true);
               this.activity.titleView.setFocusableInTouchMode(true);
               this.activity.titleView.requestFocus();
            }

            this.activity.dataLoaded = true;
         } else {
            ToastUtils.showShortToast(this.activity, fields[1]);
         }
      }

   }
}
