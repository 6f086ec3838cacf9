/*
 * Handles the result of uploading a new avatar image: an empty result dismisses the progress
 * dialog and reports the upload failed, and otherwise the "<|>"-separated reply is checked for
 * status "1".
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.soldanix.bbs.ImageUploadTask;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class UploadHeadCallback implements ImageUploadTask.UploadCallback {
    final PersonalInformationActivity activity;

    UploadHeadCallback(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onResult(String result) {
        // TextUtils.isEmpty covers a null result as well as an empty one.
        if (TextUtils.isEmpty(result)) {
            DialogUtils.dismissProgressDialog();
            ToastUtils.showShortToast(this.activity, "图片上传失败");
            return;
        }
        try {
            String[] ss = result.split("<\\|>");
            // On success, ss[2] goes to uploadAvatar and the progress is not dismissed here. Only
            // the failure paths dismiss it.
            if (ss[0].equals("1")) {
                this.activity.uploadAvatar(ss[2]);
                return;
            }
            DialogUtils.dismissProgressDialog();
            // A non-"1" status shows the server's message from field 1.
            ToastUtils.showShortToast(this.activity, ss[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
