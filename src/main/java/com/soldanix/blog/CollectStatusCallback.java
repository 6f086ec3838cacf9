/*
 * Handles the reply to a collect toggle. It dismisses the progress dialog on both success and
 * error, then updates BlogActivity's collect button from field 4 of the "<|>"-split response, or
 * shows field 1 as a toast when the status is not "1".
 */
package com.soldanix.blog;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class CollectStatusCallback implements NetworkRequester.RequestCallback {
   final BlogActivity activity;

   CollectStatusCallback(BlogActivity activity) {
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
            // A value ending in "1" selects colorAttrs drawable 0, and anything else selects
            // drawable 1.
            if(fields[4].endsWith("1")) {
               this.activity.collectRadio.setButtonDrawable(this.activity.colorAttrs.getResourceId(0, 0));
            } else {
               this.activity.collectRadio.setButtonDrawable(this.activity.colorAttrs.getResourceId(1, 0));
            }
         } else {
            ToastUtils.showShortToast(this.activity, fields[1]);
         }
      }

   }
}
