/*
 * Continues a post after its image upload. It holds the post's type, content and title until the
 * upload finishes, then either submits the post with the uploaded picture URL or ends with a
 * toast.
 */
package com.soldanix.bbs;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class UploadResultHandler implements ImageUploadTask.UploadCallback {
    final PostPublisher publisher;
    final int type;
    final String content;
    final String title;

    UploadResultHandler(PostPublisher publisher, int type, String content, String title) {
        this.publisher = publisher;
        this.type = type;
        this.content = content;
        this.title = title;
    }

    @Override
    public void onResult(String resultStr) {
        // ImageUploadTask returns an empty string for a failed upload, so this case reports a
        // fixed failure message instead of server text.
        if (TextUtils.isEmpty(resultStr)) {
            DialogUtils.dismissProgressDialog();
            ToastUtils.showShortToast(publisher.activity, "图片上传失败");

        } else {
            String[] params = resultStr.split("<\\|>");
            if (params[0].equals("1")) {
                // Field 2 is the picture URL. The progress dialog stays open until
                // PublishResultCallback dismisses it.
                publisher.submitPost(type, content, title, params[2]);
            } else {
                DialogUtils.dismissProgressDialog();
                ToastUtils.showShortToast(publisher.activity, params[1]);
            }
        }
    }
}
